package app.membership2

/** A product row of the membership page (the page's name for ProductEntry). */
typealias ProductBundle<T> = ProductEntry
