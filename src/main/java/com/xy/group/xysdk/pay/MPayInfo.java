/*
 * Mutable holder for one payment order: product, quantity and price, the order numbers, the
 * buyer's role and party details, server, currency and callback address. It only stores values,
 * and no setter checks or converts its input. Fields given "" at declaration read back as empty
 * strings until set, while the others start as null or 0.
 */
package com.xy.group.xysdk.pay;

public class MPayInfo{
	private String access_token = "";//外部token
	
	/**
	 * Exposed as getProductNum and setProductNum; 0 until set.
	 */
	private int product_amount;//数量
	private String product_desc;//描述
	private String product_id;//道具ID
	private String doid;//订单号
	private String ext;//扩展数据
	private String moid;//游戏订单号
	/**
	 * Exposed as getProductName and setProductName rather than under its field name.
	 */
	private String dpt;//商品名称
	private float dmoney;//金额
	private String dext = "";//CP字段
	private String drname;//角色名
    private int drlevel;//角色等级
    private String role_gender = "";//角色性别
    private String role_type = "";//角色职业
    /**
     * The three sociaty_ fields are exposed through the getPartyId, getPartyName and getPartyRank
     * accessors and their setters.
     */
    private String sociaty_id = "";//帮派ID
    private String sociaty_name = "";//帮派名
    private String sociaty_rank = "";//帮派等级
	private String drid;//角色ID
	private String dsid;//区id
	private String currenty;//币种
	private String notify_url;//回调地址
	private String dsname;//区名

	public String getAccess_token() {
		return access_token;
	}
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
	
	/**
	 * Returns product_amount directly, so an order built without setProductNum reports 0.
	 */
	public int getProductNum() {
		return product_amount;
	}
	public void setProductNum(int product_amount){
		this.product_amount=product_amount;
	}
	
	public String getProductDesc() {
		return product_desc;
	}
	public void setProductDesc(String product_desc) {
		this.product_desc = product_desc;
	}
	
	public String getProductId() {
		return product_id;
	}
	public void setProductId(String product_id) {
		this.product_id = product_id;
	}
	
	public String getDoid() {
		return doid;
	}
	public void setDoid(String doid) {
		this.doid = doid;
	}

	public String getExt() {
		return ext;
	}
	public void setExt(String ext) {
		this.ext = ext;
	}
	
	/**
	 * Reads the dpt field; null until setProductName is called.
	 */
	public String getProductName() {
		return dpt;
	}
	public void setProductName(String productName) {
		this.dpt = productName;
	}

	public String getMoid() {
		return moid;
	}
	public void setMoid(String moid) {
		this.moid = moid;
	}

	public float getDmoney() {
		return dmoney;
	}

	public void setDmoney(float dmoney) {
		this.dmoney = dmoney;
	}

	public String getDext() {
		return dext;
	}
	public void setDext(String dext) {
		this.dext = dext;
	}

	public String getRoleGender() {
		return role_gender;
	}
	public void setRoleGender(String role_gender) {
		this.role_gender = role_gender;
	}

	public String getRoleType() {
		return role_type;
	}
	public void setRoleType(String role_type) {
		this.role_type = role_type;
	}
	
	public String getDrname() {
		return drname;
	}
	public void setDrname(String drname) {
		this.drname = drname;
	}

	public int getDrlevel() {
		return drlevel;
	}
	public void setDrlevel(int drlevel) {
		this.drlevel = drlevel;
	}
	
	/**
	 * Returns sociaty_name, which starts as an empty string rather than null.
	 */
	public String getPartyName() {
		return sociaty_name;
	}
	public void setPartyName(String sociaty_name) {
		this.sociaty_name = sociaty_name;
	}

	public String getPartyRank() {
		return sociaty_rank;
	}
	public void setPartyRank(String sociaty_rank) {
		this.sociaty_rank = sociaty_rank;
	}
	
	public String getPartyId() {
		return sociaty_id;
	}
	public void setPartyId(String sociaty_id) {
		this.sociaty_id = sociaty_id;
	}
	
	/**
	 * Null until set, since notify_url has no initial value.
	 */
	public String getNotify_url() {
		return notify_url;
	}
	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}
	
	public String getDrid() {
		return drid;
	}
	public void setDrid(String drid) {
		this.drid = drid;
	}

	public String getDsid() {
		return dsid;
	}

	public void setDsid(String dsid) {
		this.dsid = dsid;
	}
	
	public String getCurrenty() {
		return currenty;
	}

	public void setCurrenty(String currenty) {
		this.currenty = currenty;
	}

	public String getDsname() {
		return dsname;
	}

	public void setDsname(String dsname) {
		this.dsname = dsname;
	}

	public void showStringLog() {
	}
}
