/*
 * Loads typefaces from the app's assets/fonts folder and keeps each one in a map on a lazily
 * created shared instance, keyed by file name, so a font that loads is read only once.
 */
package analytics2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public final class TypefaceCache {

    public HashMap<String, Typeface> cache;

    public static TypefaceCache instance = null;

    public TypefaceCache() {
        // 初始化缓存哈希表
        cache = new HashMap<>();
    }

    /**
     * Returns null for a null or empty name and whenever loading fails; a failed load is not
     * cached, so the next call tries again.
     */
    public static Typeface getTypeface(Context context, String fontFileName) {
        // 检查字体文件名是否为空
        if (TextUtils.isEmpty(fontFileName)) {
            return null;
        }
        // 如果实例为空，则创建新实例
        if (instance == null) {
            instance = new TypefaceCache();
        }
        // 尝试从缓存中获取字体
        Typeface typeface = instance.cache.get(fontFileName);
        // 如果缓存中没有找到字体
        if (typeface == null) {
            // The name is appended to "fonts/", so it must include the extension; for example,
            // "body.ttf" loads "fonts/body.ttf".
            try {
                // 从资源文件中加载字体
                typeface = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/" + fontFileName);
                // 将字体放入缓存
                instance.cache.put(fontFileName, typeface);
            } catch (Exception ex) {
                // 记录错误日志
                Log.e("TypefaceUtil",
                        "Fonts must be stored under assets/fonts and full file name must be provided : " + fontFileName);
                // 如果加载失败，返回null
                return null;
            }
        }
        // 返回字体
        return typeface;
    }
}
