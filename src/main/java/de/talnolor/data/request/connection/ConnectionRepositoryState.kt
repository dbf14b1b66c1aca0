package de.talnolor.data.request.connection

/** What a connection repository shows, under the name the kids screens use: [ConnectionState]. */
typealias ConnectionRepositoryState = ConnectionState
