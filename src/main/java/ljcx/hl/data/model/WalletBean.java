package ljcx.hl.data.model;

/**
 * bankCard is "0" when no card is bound and "1" when one is.
 */
public class WalletBean {

    private String balance;
    private String bankCard;

    public String getBalance() {
        return balance;
    }

    public String getBankCard() {
        return bankCard;
    }
}
