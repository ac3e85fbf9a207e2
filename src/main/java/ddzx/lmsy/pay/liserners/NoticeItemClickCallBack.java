/*
 * Single-method callback that receives an id and a type, both as strings.
 */
package ddzx.lmsy.pay.liserners;

public interface NoticeItemClickCallBack {
    void onClickItem(String id, String type);
}
