/*
 * Round-trips each custom attachment kind through toJson(true) and CustomAttachParser.parse, then
 * checks the parsed object's class and fields. roundTrip asserts the type before its unchecked
 * cast, so a wrong kind fails as an assertion and not as a ClassCastException. Call and call-reply
 * attachments are first made by parsing hand-written JSON with a type and a data object, then
 * round-tripped like the others. The test runs under a plain Application, so Robolectric uses that
 * class instead of the app's own.
 */
package com.app.jianguyu.jiangxidangjian.nim.session.extension;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Each custom attachment comes back from its JSON through CustomAttachParser as the same kind with
 * the same fields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomAttachParserTest {
    /**
     * One parser serves every parse in a test; JUnit creates a fresh one for each test method.
     */
    private final CustomAttachParser parser = new CustomAttachParser();

    @SuppressWarnings("unchecked")
    private <T> T roundTrip(CustomAttachment attachment, Class<T> type) {
        Object parsed = parser.parse(attachment.toJson(true));
        assertTrue(type.isInstance(parsed));
        return (T) parsed;
    }

    @Test
    public void eachAttachmentSurvivesItsJson() {
        CardAttachment card = roundTrip(CardAttachment.createAttchment("u1", "张三", "老同事"), CardAttachment.class);
        assertEquals("u1", card.getUserId());
        assertEquals("张三", card.getUserName());
        assertEquals("老同事", card.getContent());

        NewsShareAttachment news = roundTrip(NewsShareAttachment.createAttachment("标题", "video", "http://h/i.jpg",
                "http://h/v.mp4", 675, 12345678901L), NewsShareAttachment.class);
        assertEquals("标题", news.getTitle());
        assertEquals("video", news.getContent());
        assertEquals("http://h/i.jpg", news.getImageUrl());
        // The fourth factory argument comes back from getLabel.
        assertEquals("http://h/v.mp4", news.getLabel());
        assertEquals(675, news.getChannelId());
        assertEquals(12345678901L, news.getContentId());

        FileAttachment file = roundTrip(FileAttachment.createAttchment("a.pdf", "12.5", "pdf", "http://h/a.pdf", "d9"),
                FileAttachment.class);
        assertEquals("a.pdf", file.getFileName());
        assertEquals("12.5", file.getFileSize());
        assertEquals("pdf", file.getFileType());
        assertEquals("http://h/a.pdf", file.getFileUrl());
        assertEquals("d9", file.getDocId());

        PicShareAttachment pic = roundTrip(PicShareAttachment.createAttchment("http://h/p.jpg", 640, 480),
                PicShareAttachment.class);
        assertEquals("http://h/p.jpg", pic.getUrl());
        // Width and height have no getter checked here. The parsed copy's JSON is therefore
        // compared with that of a freshly made attachment with the same values.
        assertEquals(pic.toJson(true), PicShareAttachment.createAttchment("http://h/p.jpg", 640, 480).toJson(true));

        VideoShareAttachment video = roundTrip(VideoShareAttachment.createAttchment("http://h/v.mp4", "http://h/t.jpg",
                1280, 720), VideoShareAttachment.class);
        assertEquals("http://h/v.mp4", video.getVideoUrl());
        assertEquals("http://h/t.jpg", video.getThumbUrl());
        assertEquals(video.toJson(true),
                VideoShareAttachment.createAttchment("http://h/v.mp4", "http://h/t.jpg", 1280, 720).toJson(true));

        // Call notices come from the call robot, as JSON.
        CallAttachment call = (CallAttachment) parser.parse(
                "{\"type\":" + CustomAttachParser.TYPE_CALL + ",\"data\":{\"content\":\"请到会议室开会\"}}");
        // The parsed call notice is round-tripped again, which checks that its own toJson output
        // is accepted by parse.
        assertEquals("请到会议室开会", roundTrip(call, CallAttachment.class).getContent());

        CallReplyAttachment reply = roundTrip((CallReplyAttachment) parser.parse(
                "{\"type\":" + CustomAttachParser.TYPE_CALL_REPLY + ",\"data\":{\"status\":2,\"content\":\"忙\"}}"),
                CallReplyAttachment.class);
        assertEquals(2, reply.getStatus());
        assertEquals("忙", reply.getContent());
    }

    @Test
    public void unknownTypeOrTextIsNoAttachment() {
        // An unknown type and text that is not JSON both yield null instead of an exception.
        assertNull(parser.parse("{\"type\":99,\"data\":{}}"));
        assertNull(parser.parse("not json"));
    }
}
