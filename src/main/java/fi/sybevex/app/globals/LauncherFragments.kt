/*
 * Three screen targets with a settable id, where Home and Survey drop every write and always read
 * null.
 */
package fi.sybevex.app.globals

enum class LauncherFragments {
    Home {
        override var id: String?
            get() = null
            set(newValue) {
            }

    },
    Survey {
        override var id: String?
            get() = null
            set(newValue) {
            }
    },
    TimelineMessage {
        // Each enum entry is a single shared instance, so this stored id is seen process-wide
        // until it is overwritten.
        var _id: String? = null
        override var id: String?
            get() = _id
            set(newValue) { _id = newValue}
    };

    abstract var id: String?
}
