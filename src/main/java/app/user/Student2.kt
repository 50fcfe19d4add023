package app.user

/**
 * The same student entity as Student.
 */
typealias Student2 = Student
