package app.db.dao

/**
 * A tag attached to a work spec.
 */
class WorkSpecTag (val tag:String, val workSpecId:String?)
