/*
 * Carries the MAC, device id, product key and name of one scanned device. It implements
 * Serializable, so an instance can be written out as a whole.
 */
package app.logic.pojo;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ScanDevInfo implements Serializable{

	private String currMac;
	private  String currDid;
	private String productKey;
	private String devName;

    /**
     * The only constructor takes all four values in this order: MAC, device id, product key, name.
     * All four are Strings, so passing them in the wrong order still compiles.
     */
    public ScanDevInfo(String currMac, String currDid, String productKey, String devName) {
        this.currMac = currMac;
        this.currDid = currDid;
        this.productKey = productKey;
        this.devName = devName;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getCurrMac() {
		return currMac;
	}

	public void setCurrMac(String currMac) {
		this.currMac = currMac;
	}

	public String getCurrDid() {
		return currDid;
	}

	public void setCurrDid(String currDid) {
		this.currDid = currDid;
	}

	public String getProductKey() {
		return productKey;
	}

	public void setProductKey(String productKey) {
		this.productKey = productKey;
	}
}
