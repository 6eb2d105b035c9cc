package id.co.dravavel.retail.Adapter

import id.co.dravavel.retail.Model.Question
import id.co.dravavel.retail.Model.QuestionChecklistAnswer

import java.util.ArrayList
import java.util.HashMap

/**
 * These are file-level maps keyed by String, so all users share one set of entries.
 */
var arrQuestion: HashMap<String, Question> = HashMap()
var arrTextAnswer: HashMap<String, String> = HashMap()
var arrTextPhoto: HashMap<String, String> = HashMap()
var arrTextNotes: HashMap<String, String> = HashMap()
var arrChecklist: HashMap<String, QuestionChecklistAnswer> = HashMap()
var arrChecklistAnswer: HashMap<String, String> = HashMap()
var arrChecklistPhoto: HashMap<String, String> = HashMap()
var arrChecklistNotes: HashMap<String, String> = HashMap()
var arrPosNegAnswer: HashMap<String, String> = HashMap()
/**
 * Maps each key to a list of strings, held per key.
 */
var arrChildQuestionUnfinished: HashMap<String, ArrayList<String>> = HashMap()
/**
 * The single-reason and multi-reason maps are kept apart, and each holds one String value per key.
 */
var arrNegativeReasonSingle: HashMap<String, String> = HashMap()
var arrNegativeReasonMulti: HashMap<String, String> = HashMap()
