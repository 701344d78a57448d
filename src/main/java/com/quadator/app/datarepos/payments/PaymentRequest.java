/*
 * Holds the fields of one payment request, which MpesaPayments.requestStkPush reads and posts;
 * remarks is sent there both as remarks and as description.
 */
package com.quadator.app.datarepos.payments;

public class PaymentRequest {
    /**
     * The fields are package-private, so classes in this package can read them without the
     * getters.
     */
    String phone;
    String refNo;
    /**
     * Stored as a double, so it is posted as text like "250.0" rather than "250".
     */
    double amount;
    String remarks;
    String reasonId;
    String reason;

    public double getAmount() {
        return amount;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public String getRefNo() {
        return refNo;
    }

    public String getReason() {
        return reason;
    }

    public String getReasonId() {
        return reasonId;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
