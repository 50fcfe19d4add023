package app.books.age

object AgeGroupResolver {
    /**
     * The ranges are inclusive. Negative ages and anything above 85 fall into group 3.
     */
    fun groupFor(age: Int): Int {
        return when (age) {
            in 0..54 -> 0
            in 55..69 -> 1
            in 70..85 -> 2
            else -> 3
        }
    }
}
