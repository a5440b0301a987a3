package session.prefs

/**
 * Its b field is handed to the parser when loading accepted terms.
 */
class TermsList : h7.a_2<List<String>>()
