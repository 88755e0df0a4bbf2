/*
 * Each constant builds one query parameter name and value; Timestamp and UserTimestamp ignore
 * their input and use the current Unix time in whole seconds.
 */
package fi.sybevex.app.model

enum class RestQuery {
    ClassId{
        // A null value throws NullPointerException here, and the same holds in Order,
        // TimelineLastTimestamp and Count.
        override fun pairOf(value: Any?): Pair<String, Any> = Pair("classId", value!!)
    },
    Timestamp{
        // Integer division drops the milliseconds, so 5999 ms becomes 5 seconds.
        override fun pairOf(value: Any?): Pair<String, Any> = Pair("unixTimeStamp", System.currentTimeMillis() / 1000)
    },
    UserTimestamp{
        override fun pairOf(value: Any?): Pair<String, Any> = Pair("userDateTimeInUnixTime", System.currentTimeMillis() / 1000)
    },
    Order{
        override fun pairOf(value: Any?): Pair<String, Any> = Pair("Order", value!!)
    },
    TimelineLastTimestamp{
        override fun pairOf(value: Any?): Pair<String, Any> = Pair("latestMessageTimestamp", value!!)
    },
    Count{
        override fun pairOf(value: Any?): Pair<String, Any> = Pair("Count", value!!)
    };

    abstract fun pairOf(value: Any?): Pair<String, Any>
}
