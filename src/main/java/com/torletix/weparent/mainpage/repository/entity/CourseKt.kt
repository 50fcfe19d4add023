@file:JvmName("CourseKt")

package com.torletix.weparent.mainpage.repository.entity

/**
 * Course type codes start at 1, so 0 matches no course type.
 */
const val MAIN_COURSE = 1 // 主课程
const val CHINESE_COURSE = 2 // 语文课程
const val MINOR_COURSE = 3 // 小科课程
const val PUBLIC_COURSE = 4 // 公开课
const val EXPERIMENT_COURSE = 5 // 实验课
