/*
 * Stand-in for the Google Cast framework (com.google.android.gms.cast.framework), which no
 * registry serves. Written from this app's callers: the cast options and their builder.
 */
package com.google.android.gms.cast.framework;

public class CastOptions {
    private final String receiverApplicationId;

    CastOptions(String receiverApplicationId) {
        this.receiverApplicationId = receiverApplicationId;
    }

    public String getReceiverApplicationId() {
        return receiverApplicationId;
    }

    public static class Builder {
        private String receiverApplicationId;

        /** Sets the id of the receiver application. */
        public Builder setReceiverApplicationId(String receiverApplicationId) {
            this.receiverApplicationId = receiverApplicationId;
            return this;
        }

        /** Builds the options. */
        public CastOptions build() {
            return new CastOptions(receiverApplicationId);
        }
    }
}
