package app.books.age

object AgeGroupResolver {
    /**
     * The ranges are inclusive. Anything below 55, negative values too, is group 0; above 85 is group 3.
     */
    fun groupFor(age: Int): Int {
        return when (age) {
            in Int.MIN_VALUE..54 -> 0
            in 55..69 -> 1
            in 70..85 -> 2
            else -> 3
        }
    }
}
