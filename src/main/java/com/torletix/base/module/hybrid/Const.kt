/*
 * Top-level string constants naming hybrid web pages. Because each is const, its value is inlined
 * where it is used, so a changed value reaches other modules only once they are rebuilt.
 */
package com.torletix.base.module.hybrid

/**
 * This is the only snake_case value here; every other value is a camelCase page name.
 */
const val KEY_HYBRID_PATH = "hybrid_path"
const val RECOMMEND_COURSE = "recommendedCourse"
// 弹窗的时候条目数据
const val RECOMMEND_COURSE_ITEM = "courseHome"

// 服务条款
const val TERM_SERVICE = "termsService"

// 隐私政策
const val TERM_PRIVACY = "termsPrivacy"

//我的课时
const val MY_CLASS_TIMES = "myClassTimes"

// 家长H5-我的订单
const val ORDERS = "orders"

// 家长H5-我的余额
const val MY_BALANCE = "myBalance"

//家长H5-常见问题
const val FAQ = "faq"

//家长H5-跳转到课表预习
const val PREVIEW = "preview"

//家长H5-跳转到作业列表
const val EXERCISE = "exercise"

//家长H5-跳转到复习巩固
const val REVIEW = "review"

//家长H5-课程介绍
const val COURSE_INTR = "courseIntr"

//家长H5-跳转到教师主页
const val TEACHER_HOME = "teacherHome"

const val TEST_CLASS_REPORT_DETAIL = "testClassReportDetail"

//家长H5-体验课课后报告详情
const val EXPERIENCE_CLASS_REPORT_DETAIL = "experienceClassReportDetail"

//家长H5-班级反馈详情-期初、期中、期末
const val CLASS_FEEDBACK_DETAIL = "classFeedbackDetail"

//家长H5-体验课教室
const val EXPERIENCE_CLASSS_ROOM = "experienceClassRoom"

//家长H5-1v1入口
const val OPEN_COURSE_INTRODUCTION = "openCourseIntroduction"

const val CHINESE_REVIEW_CLASS = "chineseReviewClass"

//家长H5-跳转到直播教室
const val PUBLIC_CLASS = "publicClassRoom"
