package ljcx.hl.data.model;

/**
 * The bound bank card. Every value is a String, since the screens pass them to setText.
 * With no card bound, bankName is "" (WithdrawalActivity checks for it), not null.
 */
public class BankCardBean {

    private String bankName;
    private String bankCode;
    private String cardnumber;
    private String pictureAddress;
    private String onceLimit;
    private String daysLimit;

    public String getBankName() {
        return bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getCardnumber() {
        return cardnumber;
    }

    public String getPictureAddress() {
        return pictureAddress;
    }

    public String getOnceLimit() {
        return onceLimit;
    }

    public String getDaysLimit() {
        return daysLimit;
    }
}
