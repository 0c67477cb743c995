package config

/**
 * The registration guide whose step indicator the register screens show: gender, name, birthday,
 * photo and invite code.
 */
object InterviewConfig {

    /** How many steps the guide indicator shows. */
    fun getInterviewQuestion(): Int = 5
}
