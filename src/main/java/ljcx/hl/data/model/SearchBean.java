package ljcx.hl.data.model;

/** HomePage/homeSearchs answers the shop rows of NearMoreBean. */
public class SearchBean extends NearMoreBean {
}
