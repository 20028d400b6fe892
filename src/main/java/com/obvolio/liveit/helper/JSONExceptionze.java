/*
 * Unchecked exception that needs no throws clause; the cause-only constructor copies the cause's
 * message as its own detail message, which may therefore be null.
 */
package com.obvolio.liveit.helper;

public class JSONExceptionze extends RuntimeException{
        private static final long serialVersionUID = 0L;

        public JSONExceptionze(String detailMessage) {
            super(detailMessage);
        }

        public JSONExceptionze(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }

        public JSONExceptionze(Throwable throwable) {
            super(throwable.getMessage(), throwable);
        }
    }
