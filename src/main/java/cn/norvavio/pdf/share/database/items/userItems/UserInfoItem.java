package cn.norvavio.pdf.share.database.items.userItems;

/**
 * The signed-in account's profile (from the session detail response), keyed by userid (the
 * account e-mail).
 */
public class UserInfoItem {
    private String userid;
    private String nickName;
    private String regregion;
    private String pic;
    private String account;

    public UserInfoItem() {
    }

    public UserInfoItem(String userid, String nickName, String regregion, String pic, String account) {
        this.userid = userid;
        this.nickName = nickName;
        this.regregion = regregion;
        this.pic = pic;
        this.account = account;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRegregion() {
        return regregion;
    }

    public void setRegregion(String regregion) {
        this.regregion = regregion;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
