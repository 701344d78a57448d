/*
 * Mutable, serializable holder for one payment choice. It carries a payment method, a display
 * name, an amount and a value whose type the caller picks through T. Every field stays unset until
 * its setter runs, and the class checks nothing.
 */
package com.quadator.app.models;

import java.io.Serializable;

public class PaymentOption<T> implements Serializable {
    PaymentMethod method;
    T value;
    String name;
    double amount;

    public void setMethod(PaymentMethod method) {
        this.method = method;
    }

    public T getValue() {
        return value;
    }

    public PaymentMethod getMethod() {
        return method;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
