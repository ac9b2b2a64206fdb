package app.shopify;

import common.ResultMapper;

/**
 * On success the listener gets the mapper's result. Any objects passed to onResult are ignored,
 * and a failure passes nothing.
 */
public final class ProductResultMapper implements ResultCallback {
    public final ValueCallback2 listener;
    public final ResultMapper mapper;

    @Override
    public final void onResult(boolean z, Object... objArr) {
        ValueCallback2 valueCallback2 = this.listener;
        ResultMapper resultMapper = this.mapper;
        if (z) {
            valueCallback2.onResult(true, resultMapper.map());
        } else {
            valueCallback2.onResult(false);
        }
    }

    public ProductResultMapper(ValueCallback2 valueCallback2, ResultMapper resultMapper) {
        this.listener = valueCallback2;
        this.mapper = resultMapper;
    }
}
