/*
 * Holds an ID string, a VStr string and an int, which can be set through the full constructor or
 * the setters.
 */
package ljcx.hl.data.model;

public class SData {

	
	private String ID;
	private String VStr;
	private int img;

	
	/**
	 * This constructor leaves ID and VStr null and img at 0.
	 */
	public SData() {}
	
	public SData(String ID, String VStr,int img) {
		super();
		this.ID = ID;
		this.VStr = VStr;
		this.img = img;
	}

	public String getID() {
		return ID;
	}
	
	public void setID(String ID) {
		this.ID = ID;
	}

	public String getVStr() {
		return VStr;
	}
	public void setVStr(String VStr) {
		this.VStr = VStr;
	}
	public int getImg() {
		return img;
	}
	public void setImg(int img) {
		this.img = img;
	}
	
}
