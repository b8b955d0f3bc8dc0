package ljcx.hl.data.model;

/**
 * One order (My/sorderText). count is "" for a bill paid at a shop, which shows storeagio,
 * paytime, dealamount, factdealmoney, discountamount and king (the pay kind); goods show price,
 * costprice, count, total, buytime and, once paid, paytime, king, rqimg (the QR image) and usetime.
 * state is the label the detail screen compares: 未支付, 已支付, 已退款, 待评价, 已评价.
 */
public class OrderDetailsBean {

    private String number;
    private String state;
    private String picture;
    private String count;
    private String price;
    private String costprice;
    private String total;
    private String buytime;
    private String paytime;
    private String usetime;
    private String king;
    private String rqimg;
    private String storeagio;
    private String dealamount;
    private String factdealmoney;
    private String discountamount;

    public String getNumber() {
        return number;
    }

    public String getState() {
        return state;
    }

    public String getPicture() {
        return picture;
    }

    public String getCount() {
        return count;
    }

    public String getPrice() {
        return price;
    }

    public String getCostprice() {
        return costprice;
    }

    public String getTotal() {
        return total;
    }

    public String getBuytime() {
        return buytime;
    }

    public String getPaytime() {
        return paytime;
    }

    public String getUsetime() {
        return usetime;
    }

    public String getKing() {
        return king;
    }

    public String getRqimg() {
        return rqimg;
    }

    public String getStoreagio() {
        return storeagio;
    }

    public String getDealamount() {
        return dealamount;
    }

    public String getFactdealmoney() {
        return factdealmoney;
    }

    public String getDiscountamount() {
        return discountamount;
    }
}
