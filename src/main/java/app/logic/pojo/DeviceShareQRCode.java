/*
 * Carries the data in a device-share QR code (mac, uid and creation time), plus a product key.
 * setProductkey derives a model number from that key.
 */
package app.logic.pojo;

import app.utils.db.sqlite.DbColumnEnableObj;

import java.io.Serializable;

/**
 * 设备分享生成二维码 信息
 */
public class DeviceShareQRCode extends DbColumnEnableObj implements Serializable{

    public String mac;

    public String uid;

    public String createtime;

    private String productKey;

    /**
     * Stays -1 until setProductkey sees one of the two keys it recognises.
     */
    private int model = -1;

    public int getModel() {
        return model;
    }

    public void setProductkey(String productKey) {
        this.productKey = productKey;
        // A null or unrecognised key leaves model at whatever value it already had, including an
        // earlier 1 or 2.
        if(productKey==null) return;

        if("0c1111c7eed34d76b050a302c1dfc213".equals(productKey)){
            model=1;
        } else if("1222b8090d7c46169e35fa43afb8daea".equals(productKey)){
            model=2;
        }
    }

    public String getProductkey(){
      return productKey;
    }
}
