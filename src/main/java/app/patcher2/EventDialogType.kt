package app.patcher2

/** How an event popup is shown; EventDialog.type holds ordinal + 1. */
enum class EventDialogType {
    ALERT,
    TOOLTIP,
}
