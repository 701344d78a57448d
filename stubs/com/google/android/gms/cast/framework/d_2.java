/*
 * Stand-in for the Google Cast framework (com.google.android.gms.cast.framework), which no
 * registry serves. Written from this app's callers, under the names they use: the cast options
 * and their builder a_2.
 */
package com.google.android.gms.cast.framework;

public class d_2 {
    private final String receiverApplicationId;

    d_2(String receiverApplicationId) {
        this.receiverApplicationId = receiverApplicationId;
    }

    public String getReceiverApplicationId() {
        return receiverApplicationId;
    }

    public static class a_2 {
        private String receiverApplicationId;

        /** Sets the id of the receiver application. */
        public a_2 a(String receiverApplicationId) {
            this.receiverApplicationId = receiverApplicationId;
            return this;
        }

        /** Builds the options. */
        public d_2 a() {
            return new d_2(receiverApplicationId);
        }
    }
}
