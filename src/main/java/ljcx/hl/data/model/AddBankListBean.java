/*
 * Holds the list of banks a card can be added for, each with a display name and a code, both kept
 * as Strings as the server sends them.
 */
package ljcx.hl.data.model;

import java.util.List;

public class AddBankListBean {

    private List<BankListBean> bankList;

    public List<BankListBean> getBankList() {
        return bankList;
    }

    public static class BankListBean {

        private String bankName;
        private String bankCode;

        public String getBankName() {
            return bankName;
        }

        public String getBankCode() {
            return bankCode;
        }
    }
}
