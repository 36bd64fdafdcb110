package com.gism.sdk;

/**
 * Stand-in for Alibaba Gism's event builders (not served by any registry): an event is its name
 * and its values as text.
 */
public class GismEventBuilder {

    public static RegisterEventBuilder onRegisterEvent() {
        return new RegisterEventBuilder();
    }

    public static PayEventBuilder onPayEvent() {
        return new PayEventBuilder();
    }

    public static class Event {
        final String text;

        Event(String text) {
            this.text = text;
        }
    }

    public static class RegisterEventBuilder {
        private boolean success;
        private String type;

        public RegisterEventBuilder isRegisterSuccess(boolean success) {
            this.success = success;
            return this;
        }

        public RegisterEventBuilder registerType(String type) {
            this.type = type;
            return this;
        }

        public Event build() {
            return new Event("register type=" + type + " success=" + success);
        }
    }

    public static class PayEventBuilder {
        private boolean success;
        private int amount;

        public PayEventBuilder isPaySuccess(boolean success) {
            this.success = success;
            return this;
        }

        public PayEventBuilder payAmount(int amount) {
            this.amount = amount;
            return this;
        }

        public Event build() {
            return new Event("pay amount=" + amount + " success=" + success);
        }
    }
}
