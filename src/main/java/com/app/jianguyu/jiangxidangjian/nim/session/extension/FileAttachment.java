/*
 * Carries a shared document's name, size, type, URL and document id as strings set by
 * createAttchment, sent as the data of type 3.
 */
package com.app.jianguyu.jiangxidangjian.nim.session.extension;

/**
 * A shared library document; fileSize is the size in KB as text.
 */
public class FileAttachment extends CustomAttachment {
    /**
     * Field names are the JSON keys, so renaming one changes the format, and older messages would
     * lose that value on parsing.
     */
    private String fileName;
    private String fileSize;
    private String fileType;
    private String fileUrl;
    private String docId;

    FileAttachment() {
        super(CustomAttachParser.TYPE_FILE);
    }

    /**
     * Any argument may be null; Gson leaves null fields out of the JSON.
     */
    public static FileAttachment createAttchment(String fileName, String fileSize, String fileType, String fileUrl,
                                                 String docId) {
        FileAttachment attachment = new FileAttachment();
        attachment.fileName = fileName;
        attachment.fileSize = fileSize;
        attachment.fileType = fileType;
        attachment.fileUrl = fileUrl;
        attachment.docId = docId;
        return attachment;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getDocId() {
        return docId;
    }
}
