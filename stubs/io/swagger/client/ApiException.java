// Stand-in for io.swagger.client.ApiException of the app maker's generated REST client: an HTTP or
// transport failure with its status code.
package io.swagger.client;

public class ApiException extends Exception {
    private int code = 0;

    public ApiException() {
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
