/*
 * Carries the outcome of an SDK operation as a status code, a message, an optional typed result
 * and an untyped extra value. A successful response has code SUCCEED and message "ok". The static
 * build methods pair each error code with a fixed message. Callers test the outcome with
 * isSucceed, which looks only at the code.
 */
package com.fenrelia.bean;

import java.io.Serializable;

public class ResponseModel<M> implements Serializable{
    private static final long serialVersionUID = 1L;

    //成功
    public static final int SUCCEED = 1;
    //未知错误
    public static final int ERROR_UNKNOWN = 0;

    /**
     * isSucceed treats every code other than SUCCEED as a failure, including these negative and
     * hundreds-range codes and ERROR_UNKNOWN.
     */
    public static final int ERROR_Not_File = -1;
    public static final int ERROR_NULL_OBJECT = -2;
    public static final int ERROR_START_RECORD = 400;
    public static final int ERROR_STOP_RECORD = 401;
    public static final int ERROR_PLAY_VOICE = 402;
    public static final int ERROR_UN_ZIP_RECORD = 508;


    /**
     * 播放音频失败
     */
    public static  <M> ResponseModel<M> buildPlayVoiceError(Object ext) {
        // The ext argument goes into the extra field and result stays null, so the error carries
        // context without depending on the type M.
        return new ResponseModel<>(ERROR_PLAY_VOICE,"play voice error", null, ext);
    }


    /**
     * 停止失败  无参数
     */
    public static  <M> ResponseModel<M> buildStopVoiceError() {
        return new ResponseModel<>(ERROR_STOP_RECORD,"stop voice error!");
    }

    /**
     * 开始录制失败
     */
    public static  <M> ResponseModel<M> buildStartRecordError(Object ext) {
        return new ResponseModel<>(ERROR_START_RECORD,"start record error", null, ext);
    }

    /**
     * 返回状态码
     */
    private int code;

    /**
     * 错误消息
     */
    private String msg;

    /**
     * 返回结果
     */
    private M result;
    /**
     * Extra payload kept outside the generic type M; the error builders that take an argument
     * store it here instead of in result.
     */
    private Object ext;//额外参数

    /**
     * buildOk and the data constructor both reach this constructor, so every success response
     * starts with code SUCCEED and message "ok".
     */
    public ResponseModel() {
        // 默认成功状态
        this.code = SUCCEED;
        this.msg = "ok";
    }

    /**
     * With this constructor, result and ext stay null.
     */
    public ResponseModel(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public ResponseModel(int code, String msg, M result) {
        super();
        this.code = code;
        this.msg = msg;
        this.result = result;
    }

    public ResponseModel(int code, String msg, M result, Object ext) {
        // Delegates first so code, message and result are set in one place, then adds ext on top.
        this(code, msg, result);
        this.ext = ext;
    }

    /**
     * Chains to the default constructor, so the data is placed on a response that already reads
     * SUCCEED and "ok".
     */
    public ResponseModel(M data) {
        this();
        this.result = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public M getResult() {
        return result;
    }

    public void setResult(M result) {
        this.result = result;
    }

    /**
     * 返回失败
     */
    public static <M> ResponseModel<M> buildNullObjectError(String name) {
        // The name is appended in brackets, so a name "user" gives a message ending in " [user]",
        // and a null name gives " [null]".
        return new ResponseModel<M>(ERROR_NULL_OBJECT, "对象或字符串为空 " + " [" + name + "]");
    }

    /**
     * 返回失败
     */
    public static <M> ResponseModel<M> buildNotFileError(String childPath) {
        return new ResponseModel<M>(ERROR_Not_File, "Not found file : " + childPath);
    }

    /**
     * 返回失败
     */
    public static <M> ResponseModel<M> buildUnZipError(Object paramString) {
        // Uses the literal 508, which equals ERROR_UN_ZIP_RECORD, and stores the argument in ext
        // with a null result.
        return new ResponseModel<M>(508, "un zip fail", null, paramString);
    }

    /**
     * 返回操作成功
     */
    public static <M> ResponseModel<M> buildOk() {
        return new ResponseModel<M>();
    }

    /**
     * 返回操作成功
     */
    public static <M> ResponseModel<M> buildOk(M result) {
        return new ResponseModel<M>(result);
    }

    /**
     * 返回操作是否成功
     */
    public boolean isSucceed() {
        // Message, result and ext play no part in this check.
        return this.code == SUCCEED;
    }

    /**
     * 额外参数
     * type: Object
     */
    public Object getExt() {
        return ext;
    }

    /**
     * 额外参数
     * type: Object
     */
    public void setExt(Object ext) {
        this.ext = ext;
    }

}
