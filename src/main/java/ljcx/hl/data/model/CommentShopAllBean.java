package ljcx.hl.data.model;

/**
 * Review counts of a shop or a product, by grade class; numbers in the JSON.
 */
public class CommentShopAllBean {

    private int goodCount;
    private int middleCount;
    private int badCount;

    public int getGoodCount() {
        return goodCount;
    }

    public int getMiddleCount() {
        return middleCount;
    }

    public int getBadCount() {
        return badCount;
    }
}
