/*
 * Top level of a notice message, wrapping its content in m_content.
 */
package ddzx.lmsy.pay.beans;

import java.io.Serializable;

public class NoticeMsg implements Serializable{
    public NoticeMsgContent m_content;
}
