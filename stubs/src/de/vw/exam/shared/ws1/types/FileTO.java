// Stand-in for the model server's transfer object (the real API cannot be had here).
package de.vw.exam.shared.ws1.types;

import javax.activation.DataHandler;

/**
 * A file sent to the server, with its name and content.
 */
public class FileTO {

    private String name;

    private DataHandler fileContent;

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public DataHandler getFileContent() {
        return this.fileContent;
    }

    public void setFileContent(final DataHandler fileContent) {
        this.fileContent = fileContent;
    }
}
