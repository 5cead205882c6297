/*
 * Reads and writes whole files as UTF-8 text through java.nio, passing any IOException on to the
 * caller.
 */
package com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Reads and writes the game's text files, such as options.txt. */
public class SkinFileWriter {

    public static String readFile(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    public static void writeFile(String path, String text) throws IOException {
        // With no open options, Files.write creates the file or truncates it first, so the old
        // text is replaced, not appended to.
        Files.write(Paths.get(path), text.getBytes(StandardCharsets.UTF_8));
    }
}
