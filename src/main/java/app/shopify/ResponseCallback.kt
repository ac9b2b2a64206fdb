package app.shopify

/**
 * The result callback under its second name: the same onResult(success, values) as ResultCallback,
 * which the code passes where this one is expected and back.
 */
interface ResponseCallback : ResultCallback
