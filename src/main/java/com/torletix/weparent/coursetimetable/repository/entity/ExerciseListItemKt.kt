/*
 * Defines the bigtype categories as compile-time integer constants one to seven, and JvmName fixes
 * the Java facade class name as ExerciseListItemKt.
 */
@file:JvmName("ExerciseListItemKt")

package com.torletix.weparent.coursetimetable.repository.entity

const val BASE_BIGTYPE_EXERCISES = 1 //练习
const val BASE_BIGTYPE_INTERACTION = 2 //互动
const val BASE_BIGTYPE_VISUALS = 3 //视觉
const val BASE_BIGTYPE_VOCABULARY = 4 //单词表
const val BASE_BIGTYPE_VEDIO = 5 //视频
const val BASE_BIGTYPE_HOMEWORK = 6 //课后作业
const val BASE_BIGTYPE_HOMEWORK_VIDEO = 7 //课后视频
