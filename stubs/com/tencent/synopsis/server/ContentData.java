package com.tencent.synopsis.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Replacement of the content server's store (stubs/): the channels, providers, videos, comments
 * (and replies), albums, operation channels, daily selections, interest tags, film stills,
 * messages, hot words, watch history, likes and follows, traced videos, original films and their
 * reviews, user, platform config, messages about the user's comments, home screen activities,
 * notification switches, Hippy bundles, pushes and the app's newest version that the local
 * content server answers from, read from its data file (data.txt beside this class: one record a line, fields split by '|').
 */
public class ContentData {

    public static class Channel {
        public String dataKey;
        public String title;
    }

    public static class Provider {
        public String id;
        public String name;
        public String description;
    }

    public static class Video {
        public String vid;
        public String channel;
        public String providerId;
        public int duration;
        public int likes;
        public String title;
        /** The score shown where the video is recommended. */
        public String score;
    }

    public static class Comment {
        public String id;
        public String vid;
        public String user;
        public long time;
        public String text;
        /** The id of the comment this one replies to; null for a comment on the video. */
        public String replyTo;
        /** The user's own (under the user's name in the data file, or posted by the user), whatever the names since. */
        public boolean mine;
    }

    public static class Album {
        public String key;
        public String title;
        public String providerId;
        public List<String> vids = new ArrayList<>();
    }

    public static class Message {
        public long time;
        public int type;
        public String title;
        public String vid;
    }

    /** An original film: its ids (xcid, the feature's cid), title, intro and its videos. */
    public static class Film {
        public String xcid;
        public String cid;
        public String title;
        public String intro;
        public List<String> vids = new ArrayList<>();
    }

    /** A professional review of an original film. */
    public static class Review {
        public String xcid;
        public String reviewer;
        public String title;
        public String text;
        public int useful;
    }

    /** One video the user watched: when (unix seconds) and how far (seconds). */
    public static class Watch {
        public String vid;
        public long time;
        public int seconds;
    }

    public int pageSize = 4;
    public final List<Channel> channels = new ArrayList<>();
    public final Map<String, Provider> providers = new LinkedHashMap<>();
    public final List<Video> videos = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Album> albums = new ArrayList<>();
    /** Records that the handlers read field by field (operation, selection, tag, still), by type. */
    public final Map<String, List<String[]>> rows = new LinkedHashMap<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<String> hotWords = new ArrayList<>();
    public final List<Watch> watches = new ArrayList<>();
    public final List<Film> films = new ArrayList<>();
    public final List<Review> reviews = new ArrayList<>();
    /** The personal page's entries from the server: the fields of each entry record. */
    public final List<String[]> entries = new ArrayList<>();
    /** The like keys the user has liked or followed (a provider's key is provider_ID). */
    public final Set<String> liked = new LinkedHashSet<>();
    /** The videos the user traces (追剧), newest first. */
    public final List<String> traces = new ArrayList<>();
    /** The Hippy modules the bundle update server holds, by name: the version it offers. */
    public final Map<String, Integer> bundles = new LinkedHashMap<>();
    /** The pushes the push server sends: the fields of each push record. */
    public final List<String[]> pushes = new ArrayList<>();
    public String userId = "";
    public String userName = "";
    public String userFace = "";
    /** The platform config: each key's JSON value. */
    public final Map<String, String> conf = new LinkedHashMap<>();
    /** Likes of and replies to the user's comments: the fields of each usermsg record. */
    public final List<String[]> userMessages = new ArrayList<>();
    /** The activities shown on the home screen: the fields of each activity record. */
    public final List<String[]> activities = new ArrayList<>();
    /** The notification switches: type to state (1 on, 2 off). */
    public final Map<String, String> switches = new LinkedHashMap<>();
    /** The app's newest version: the fields of the update record. */
    public String[] update;

    /** Reads the data file. */
    public static ContentData read(InputStream in) throws IOException {
        ContentData data = new ContentData();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("pageSize=")) {
                data.pageSize = Integer.parseInt(line.substring("pageSize=".length()).trim());
                continue;
            }
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "channel": {
                    Channel c = new Channel();
                    c.dataKey = f[1];
                    c.title = f[2];
                    data.channels.add(c);
                    break;
                }
                case "provider": {
                    Provider p = new Provider();
                    p.id = f[1];
                    p.name = f[2];
                    p.description = f[3];
                    data.providers.put(p.id, p);
                    break;
                }
                case "video": {
                    Video v = new Video();
                    v.vid = f[1];
                    v.channel = f[2];
                    v.providerId = f[3];
                    v.duration = Integer.parseInt(f[4]);
                    v.likes = Integer.parseInt(f[5]);
                    v.title = f[6];
                    v.score = f[7];
                    data.videos.add(v);
                    break;
                }
                case "comment": {
                    Comment c = new Comment();
                    c.id = f[1];
                    c.vid = f[2];
                    c.user = f[3];
                    c.time = Long.parseLong(f[4]);
                    c.text = f[5];
                    data.comments.add(c);
                    break;
                }
                case "album": {
                    Album a = new Album();
                    a.key = f[1];
                    a.title = f[2];
                    a.providerId = f[3];
                    for (String vid : f[4].split(",")) {
                        a.vids.add(vid.trim());
                    }
                    data.albums.add(a);
                    break;
                }
                case "operation":
                case "selection":
                case "tag":
                case "still":
                    data.rows.computeIfAbsent(f[0], t -> new ArrayList<>()).add(f);
                    break;
                case "message": {
                    Message m = new Message();
                    m.time = Long.parseLong(f[1]);
                    m.type = Integer.parseInt(f[2]);
                    m.title = f[3];
                    m.vid = f[4];
                    data.messages.add(m);
                    break;
                }
                case "watch": {
                    Watch w = new Watch();
                    w.vid = f[1];
                    w.time = Long.parseLong(f[2]);
                    w.seconds = Integer.parseInt(f[3]);
                    data.watches.add(w);
                    break;
                }
                case "like":
                    data.liked.add(f[1]);
                    break;
                case "trace":
                    data.traces.add(f[1]);
                    break;
                case "film": {
                    Film film = new Film();
                    film.xcid = f[1];
                    film.cid = f[2];
                    film.title = f[3];
                    film.intro = f[4];
                    for (String vid : f[5].split(",")) {
                        if (!vid.trim().isEmpty()) {
                            film.vids.add(vid.trim());
                        }
                    }
                    data.films.add(film);
                    break;
                }
                case "review": {
                    Review r = new Review();
                    r.xcid = f[1];
                    r.reviewer = f[2];
                    r.title = f[3];
                    r.text = f[4];
                    r.useful = Integer.parseInt(f[5]);
                    data.reviews.add(r);
                    break;
                }
                case "entry":
                    data.entries.add(f);
                    break;
                case "bundle":
                    data.bundles.put(f[1], Integer.parseInt(f[2]));
                    break;
                case "push":
                    data.pushes.add(f);
                    break;
                case "hotword":
                    data.hotWords.add(f[1]);
                    break;
                case "user":
                    data.userId = f[1];
                    data.userName = f[2];
                    data.userFace = f[3];
                    break;
                case "conf":
                    // the value is the rest of the line: it may hold '|'
                    data.conf.put(f[1], line.substring(f[0].length() + f[1].length() + 2));
                    break;
                case "usermsg":
                    data.userMessages.add(f);
                    if (f[2].equals("reply")) {
                        // the reply itself is kept, under the user's comment of that text on the
                        // video, with the id that its message carries (vid_time)
                        Comment c = new Comment();
                        c.id = f[4] + "_" + f[1];
                        c.vid = f[4];
                        c.user = f[3];
                        c.time = Long.parseLong(f[1]);
                        c.text = f[6];
                        for (Comment commented : data.comments(f[4])) {
                            c.replyTo = commented.text.equals(f[5]) && commented.user.equals(data.userName) ? commented.id : c.replyTo;
                        }
                        data.comments.add(c);
                    }
                    break;
                case "activity":
                    data.activities.add(f);
                    break;
                case "switch":
                    data.switches.put(f[1], f[2]);
                    break;
                case "update":
                    data.update = f;
                    break;
                default:
                    throw new IOException("unknown record: " + line);
            }
        }
        // the user record may follow the comments: the user's are known once the file is read
        for (Comment c : data.comments) {
            c.mine = c.user.equals(data.userName);
        }
        return data;
    }

    public Video video(String vid) {
        for (Video v : videos) {
            if (v.vid.equals(vid)) {
                return v;
            }
        }
        return null;
    }

    /** The records of one type, each as its fields (the type first), in data order. */
    public List<String[]> rows(String type) {
        return rows.getOrDefault(type, new ArrayList<>());
    }

    public Album album(String key) {
        for (Album a : albums) {
            if (a.key.equals(key)) {
                return a;
            }
        }
        return null;
    }

    /** The film that the xcid names, else the cid, else the one holding the video; null for none. */
    public Film film(String xcid, String cid, String vid) {
        for (Film film : films) {
            if (film.xcid.equals(xcid)) {
                return film;
            }
        }
        for (Film film : films) {
            if (film.cid.equals(cid) || (xcid == null || xcid.isEmpty()) && film.vids.contains(vid)) {
                return film;
            }
        }
        return null;
    }

    /** The reviews of a film (by xcid), in data order. */
    public List<Review> reviews(String xcid) {
        List<Review> out = new ArrayList<>();
        for (Review r : reviews) {
            if (r.xcid.equals(xcid)) {
                out.add(r);
            }
        }
        return out;
    }

    /** The videos of one channel (or provider, cp_id=ID); an empty or unknown key gives the first channel's videos. */
    public List<Video> channelVideos(String dataKey) {
        if (dataKey != null && dataKey.startsWith("cp_id=")) {
            // a provider page's list: that provider's videos
            List<Video> out = new ArrayList<>();
            for (Video v : videos) {
                if (v.providerId.equals(dataKey.substring("cp_id=".length()))) {
                    out.add(v);
                }
            }
            return out;
        }
        String key = dataKey;
        boolean known = false;
        for (Channel c : channels) {
            known |= c.dataKey.equals(key);
        }
        if (!known && !channels.isEmpty()) {
            key = channels.get(0).dataKey;
        }
        List<Video> out = new ArrayList<>();
        for (Video v : videos) {
            if (v.channel.equals(key)) {
                out.add(v);
            }
        }
        return out;
    }

    /** Videos whose title or provider name holds the word (case-insensitive); none for an empty word. */
    public List<Video> search(String word) {
        List<Video> out = new ArrayList<>();
        if (word == null || word.trim().isEmpty()) {
            return out;
        }
        String w = word.trim().toLowerCase();
        for (Video v : videos) {
            Provider p = providers.get(v.providerId);
            if (v.title.toLowerCase().contains(w) || (p != null && p.name.toLowerCase().contains(w))) {
                out.add(v);
            }
        }
        return out;
    }

    public List<Comment> comments(String vid) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments) {
            if (c.vid.equals(vid) && c.replyTo == null) {
                out.add(c);
            }
        }
        return out;
    }

    /**
     * One page of a list. The page context is the index of the page's first item as text; an
     * empty or unreadable context starts at 0.
     */
    public <T> Page<T> page(List<T> all, String pageContext) {
        int from = 0;
        if (pageContext != null && !pageContext.isEmpty()) {
            try {
                from = Math.max(0, Integer.parseInt(pageContext.trim()));
            } catch (NumberFormatException e) {
                from = 0;
            }
        }
        Page<T> page = new Page<>();
        int to = Math.min(all.size(), from + pageSize);
        if (from < to) {
            page.items.addAll(all.subList(from, to));
        }
        page.hasNext = to < all.size();
        page.next = page.hasNext ? String.valueOf(to) : "";
        return page;
    }

    public static class Page<T> {
        public final List<T> items = new ArrayList<>();
        public boolean hasNext;
        /** The context that asks for the next page, or "" on the last page. */
        public String next = "";
    }
}
