package app.chapter

/** A chapter entry and the content ids it belongs to; a handler checks whether an id is among them. */
class ChapterEntry(val ids: List<String>)
