/*
 * Holds real-name verification details: name, ID number, authorization status, verified flag and
 * H5 page URL, each defaulting to null when absent.
 */
package com.torletix.weparent.mainpage.repository.entity

data class Verification(

    /**
     * 真实姓名
     */
    val realname: String? = null,

    /**
     * 身份证号
     */
    val idcard: String? = null,

    /**
     * 授权状态
     */
    val status: String? = null,

    /**
     * 是否实名认证过
     */
    val verify: Boolean? = null,

    /**
     * 实名认证H5
     */
    val verify_h5_url: String? = null,
)
