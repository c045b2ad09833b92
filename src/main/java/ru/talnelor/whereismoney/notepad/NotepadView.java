/*
 * Screen callbacks through which NotepadStorage delivers the loaded note and the save outcome.
 */
package ru.talnelor.whereismoney.notepad;

interface NotepadView {
    void showText(final String text);
    void onSaveResult(final boolean success);
}
