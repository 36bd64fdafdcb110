package com.meltavio.sdk.v3.library.network.errorhandler;

/**
 * Errors of the network layer.
 */
public class ExceptionHandle {

    /**
     * The server answered, but with an error code (errCode or code other than 1) and a message.
     */
    public static class ServerException extends RuntimeException {
        public int code;
        public String message;

        public ServerException(int code, String message) {
            super(message);
            this.code = code;
            this.message = message;
        }

        @Override
        public String getMessage() {
            return message == null ? "" : message;
        }
    }
}
