// Stand-in for the Storefront GraphQL client library (Shopify Mobile Buy SDK, GraphCallResult): the outcome
// of one call, either a body (ResponseBody, also reached as Success) holding the GraphResponse, or a failure
// (Failure, also reached as ResponseError, ErrorResponse, ApiFailure) holding the error.
package storefront;

public abstract class ApiResponse {

    ApiResponse() {
    }

    /** A call that got a GraphQL response; the body is the same object under each name callers read. */
    public static class ResponseBody extends ApiResponse {
        public final GraphResponse response;
        public final GraphResponse result;
        public final GraphResponse payload;

        ResponseBody(GraphResponse response) {
            this.response = response;
            this.result = response;
            this.payload = response;
        }
    }

    /** The same body, under the name "Success". */
    public static class Success extends ResponseBody {
        Success(GraphResponse response) {
            super(response);
        }
    }

    /** The error of a call that got no usable response (network, HTTP or parse failure). */
    public static class CallError extends Exception {
        public CallError(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /** The same body, under the name "Result". */
    public static class Result extends Success {
        Result(GraphResponse response) {
            super(response);
        }
    }

    /** A call that failed before a GraphQL response was read. */
    public static class Failure extends ApiResponse {
        public final CallError error;

        Failure(CallError error) {
            this.error = error;
        }

        public String getMessage() {
            return error.getMessage();
        }
    }

    public static class ResponseError extends Failure {
        ResponseError(CallError error) {
            super(error);
        }
    }

    public static class ErrorResponse extends ResponseError {
        ErrorResponse(CallError error) {
            super(error);
        }
    }

    public static class ApiFailure extends ErrorResponse {
        ApiFailure(CallError error) {
            super(error);
        }
    }

    public static ApiResponse success(GraphResponse response) {
        return new Result(response);
    }

    public static ApiResponse failure(CallError error) {
        return new ApiFailure(error);
    }
}
