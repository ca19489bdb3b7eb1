/*
 * Checks that parseSqlFile drops each line's leading indentation, keeps the line breaks and
 * removes the closing semicolon of a statement spanning three lines.
 */
package com.tortenix.polishRack2.util;

import static org.junit.Assert.assertArrayEquals;

import java.io.StringReader;

import org.junit.Test;

public class FileHelperTest {

    @Test
    public void statementOverSeveralLinesKeepsItsWordsApart() throws Exception {
        String[] queries = FileHelper.parseSqlFile(new StringReader("CREATE TABLE t\n  (id INTEGER\n  PRIMARY KEY);\n"));
        assertArrayEquals(new String[] {"CREATE TABLE t\n(id INTEGER\nPRIMARY KEY)"}, queries);
    }
}
