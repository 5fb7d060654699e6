/*
 * Holds a nested response tree that Android can pass between components as a Parcel. The root
 * carries an int code and one MsgEntity, which holds a total string and a list of DataEntitys.
 * Each DataEntitys holds a list of EntryEntity, and each entry has an optional MediaEntity (with
 * thumbnail and content parts) and a list of PropsEntity that each wrap a PropvalueEntity. Every
 * class writes its fields in writeToParcel and reads them back, in exactly the same order, in its
 * protected Parcel constructor. Each parent rebuilds its children through the child's CREATOR or
 * class loader. Setters and getters store and return references as they are, with no copying or
 * checks, so a list handed to a setter is shared with the caller.
 */
package com.torbedex.suntv.news.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Root of the tree; a parcel produced by writeToParcel can only be decoded by the protected
 * constructor reached through CREATOR, because both sides depend on the same sequence of an int
 * followed by one parcelable.
 */
public class SubjectDetailBean implements Parcelable {

    /**
     * A primitive int, so it is 0 until setCode runs and is always written, never null.
     */
    private int code;
    /**
     * May be null; writeParcelable records a null marker for it and readParcelable then returns
     * null, so getMsg can be null after a round trip.
     */
    private MsgEntity msg;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(MsgEntity msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public MsgEntity getMsg() {
        return msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int is written first and the constructor calls readInt first; changing the order on
        // only one side would make the reader misread every later byte.
        dest.writeInt(this.code);
        // writeParcelable stores the concrete class name ahead of the fields, so reading needs a
        // class loader that can find MsgEntity and its CREATOR.
        dest.writeParcelable(this.msg, 0);
    }

    /**
     * Leaves code at 0 and msg null; the object is filled through the setters.
     */
    public SubjectDetailBean() {
    }

    /**
     * Expects the parcel positioned at data written by writeToParcel and consumes exactly what
     * that method wrote, leaving the parcel at the start of whatever follows.
     */
    protected SubjectDetailBean(Parcel in) {
        this.code = in.readInt();
        // Passes MsgEntity's own class loader so the class name stored by writeParcelable can be
        // resolved to the app class rather than searched only among framework classes.
        this.msg = in.readParcelable(MsgEntity.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling, so it must
     * keep that name and stay non-null.
     */
    public static final Creator<SubjectDetailBean> CREATOR = new Creator<SubjectDetailBean>() {
        public SubjectDetailBean createFromParcel(Parcel source) {
            return new SubjectDetailBean(source);
        }

        // Returns an array of nulls of the requested size for the Parcel to fill.
        public SubjectDetailBean[] newArray(int size) {
            return new SubjectDetailBean[size];
        }
    };

    /**
     * Second level of the tree: one total string and the list of DataEntitys records.
     */
    public static class MsgEntity implements Parcelable {

        /**
         * Kept as a String despite its name; nothing here checks or converts its contents.
         */
        private String total;
        /**
         * An ArrayList because createTypedArrayList returns one; null survives a round trip as
         * null, not as an empty list.
         */
        private ArrayList<DataEntitys> data;

        public void setTotal(String total) {
            this.total = total;
        }

        public void setData(ArrayList<DataEntitys> data) {
            this.data = data;
        }

        public String getTotal() {
            return total;
        }

        public ArrayList<DataEntitys> getData() {
            return data;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.total);
            // writeTypedList writes the element count followed by each element's fields without a
            // class name, so the reader must already know the element type; a null list is written
            // as count -1.
            dest.writeTypedList(data);
        }

        public MsgEntity() {
        }

        protected MsgEntity(Parcel in) {
            this.total = in.readString();
            // Uses DataEntitys.CREATOR directly, matching the name-free format of writeTypedList;
            // a stored count of -1 gives back null here.
            this.data = in.createTypedArrayList(DataEntitys.CREATOR);
        }

        public static final Creator<MsgEntity> CREATOR = new Creator<MsgEntity>() {
            public MsgEntity createFromParcel(Parcel source) {
                return new MsgEntity(source);
            }

            public MsgEntity[] newArray(int size) {
                return new MsgEntity[size];
            }
        };

        /**
         * One record of MsgEntity's list: seventeen string fields followed by a list of
         * EntryEntity.
         */
        public static class DataEntitys implements Parcelable {

            /**
             * Every field from here to sharenum is a String, including viewnum and sharenum; none
             * is validated or converted on the way in or out.
             */
            private String shareid;
            private String sharestatus;
            private String sharetitle;
            private String sharesum;
            private String sharethumb;
            private String sharetype;
            private String shareuid;
            private String sharetvmid;
            private String sharetid;
            private String shareuname;
            private String shareuface;
            private String sharemode;
            private String sharedimension;
            private String sharecreated;
            private String shareupdated;
            private String viewnum;
            private String sharenum;
            /**
             * The only non-string field of this class, written last and read last.
             */
            private ArrayList<EntryEntity> entry;

            public void setShareid(String shareid) {
                this.shareid = shareid;
            }

            public void setSharestatus(String sharestatus) {
                this.sharestatus = sharestatus;
            }

            public void setSharetitle(String sharetitle) {
                this.sharetitle = sharetitle;
            }

            public void setSharesum(String sharesum) {
                this.sharesum = sharesum;
            }

            public void setSharethumb(String sharethumb) {
                this.sharethumb = sharethumb;
            }

            public void setSharetype(String sharetype) {
                this.sharetype = sharetype;
            }

            public void setShareuid(String shareuid) {
                this.shareuid = shareuid;
            }

            public void setSharetvmid(String sharetvmid) {
                this.sharetvmid = sharetvmid;
            }

            public void setSharetid(String sharetid) {
                this.sharetid = sharetid;
            }

            public void setShareuname(String shareuname) {
                this.shareuname = shareuname;
            }

            public void setShareuface(String shareuface) {
                this.shareuface = shareuface;
            }

            public void setSharemode(String sharemode) {
                this.sharemode = sharemode;
            }

            public void setSharedimension(String sharedimension) {
                this.sharedimension = sharedimension;
            }

            public void setSharecreated(String sharecreated) {
                this.sharecreated = sharecreated;
            }

            public void setShareupdated(String shareupdated) {
                this.shareupdated = shareupdated;
            }

            public void setViewnum(String viewnum) {
                this.viewnum = viewnum;
            }

            public void setSharenum(String sharenum) {
                this.sharenum = sharenum;
            }

            public void setEntry(ArrayList<EntryEntity> entry) {
                this.entry = entry;
            }

            public String getShareid() {
                return shareid;
            }

            public String getSharestatus() {
                return sharestatus;
            }

            public String getSharetitle() {
                return sharetitle;
            }

            public String getSharesum() {
                return sharesum;
            }

            public String getSharethumb() {
                return sharethumb;
            }

            public String getSharetype() {
                return sharetype;
            }

            public String getShareuid() {
                return shareuid;
            }

            public String getSharetvmid() {
                return sharetvmid;
            }

            public String getSharetid() {
                return sharetid;
            }

            public String getShareuname() {
                return shareuname;
            }

            public String getShareuface() {
                return shareuface;
            }

            public String getSharemode() {
                return sharemode;
            }

            public String getSharedimension() {
                return sharedimension;
            }

            public String getSharecreated() {
                return sharecreated;
            }

            public String getShareupdated() {
                return shareupdated;
            }

            public String getViewnum() {
                return viewnum;
            }

            public String getSharenum() {
                return sharenum;
            }

            public ArrayList<EntryEntity> getEntry() {
                return entry;
            }

            @Override
            public int describeContents() {
                // Returns 0 since none of the fields, nested ones included, holds a file
                // descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This sequence is the wire format: the seventeen strings in declaration order,
                // then the entry list; the Parcel constructor mirrors it line for line, so a new
                // field must be inserted at the same position in both methods.
                dest.writeString(this.shareid);
                dest.writeString(this.sharestatus);
                dest.writeString(this.sharetitle);
                dest.writeString(this.sharesum);
                dest.writeString(this.sharethumb);
                dest.writeString(this.sharetype);
                dest.writeString(this.shareuid);
                dest.writeString(this.sharetvmid);
                dest.writeString(this.sharetid);
                dest.writeString(this.shareuname);
                dest.writeString(this.shareuface);
                dest.writeString(this.sharemode);
                dest.writeString(this.sharedimension);
                dest.writeString(this.sharecreated);
                dest.writeString(this.shareupdated);
                dest.writeString(this.viewnum);
                dest.writeString(this.sharenum);
                // A null entry list is written as -1 and rebuilt as null, so code reading getEntry
                // after unparcelling still has to handle null.
                dest.writeTypedList(entry);
            }

            public DataEntitys() {
            }

            /**
             * Each readString takes the next string in the stream; reading one too few shifts
             * every later field, e.g. skipping the sharesum read would put the sharethumb value
             * into sharesum and leave sharenum holding the list header.
             */
            protected DataEntitys(Parcel in) {
                this.shareid = in.readString();
                this.sharestatus = in.readString();
                this.sharetitle = in.readString();
                this.sharesum = in.readString();
                this.sharethumb = in.readString();
                this.sharetype = in.readString();
                this.shareuid = in.readString();
                this.sharetvmid = in.readString();
                this.sharetid = in.readString();
                this.shareuname = in.readString();
                this.shareuface = in.readString();
                this.sharemode = in.readString();
                this.sharedimension = in.readString();
                this.sharecreated = in.readString();
                this.shareupdated = in.readString();
                this.viewnum = in.readString();
                this.sharenum = in.readString();
                // EntryEntity.CREATOR must be the element type that writeTypedList wrote, because
                // no class name is stored per element.
                this.entry = in.createTypedArrayList(EntryEntity.CREATOR);
            }

            /**
             * Used by MsgEntity through createTypedArrayList as well as by the framework.
             */
            public static final Creator<DataEntitys> CREATOR = new Creator<DataEntitys>() {
                public DataEntitys createFromParcel(Parcel source) {
                    return new DataEntitys(source);
                }

                public DataEntitys[] newArray(int size) {
                    return new DataEntitys[size];
                }
            };

            /**
             * Entry record: nine string fields, an optional MediaEntity and a list of PropsEntity.
             */
            public static class EntryEntity implements Parcelable {

                private String guid;
                private String title;
                private String published;
                private String updated;
                private String summary;
                private String content;
                private String terms;
                private String rtype;
                /**
                 * Sits between rtype and dimension in the parcel order, not at the end with the
                 * list.
                 */
                private MediaEntity media;
                private String dimension;
                /**
                 * Written last, sized and without per-element class names, like entry one level
                 * up.
                 */
                private ArrayList<PropsEntity> props;

                public void setGuid(String guid) {
                    this.guid = guid;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setPublished(String published) {
                    this.published = published;
                }

                public void setUpdated(String updated) {
                    this.updated = updated;
                }

                public void setSummary(String summary) {
                    this.summary = summary;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setTerms(String terms) {
                    this.terms = terms;
                }

                public void setRtype(String rtype) {
                    this.rtype = rtype;
                }

                public void setMedia(MediaEntity media) {
                    this.media = media;
                }

                public void setDimension(String dimension) {
                    this.dimension = dimension;
                }

                public void setProps(ArrayList<PropsEntity> props) {
                    this.props = props;
                }

                public String getGuid() {
                    return guid;
                }

                public String getTitle() {
                    return title;
                }

                public String getPublished() {
                    return published;
                }

                public String getUpdated() {
                    return updated;
                }

                public String getSummary() {
                    return summary;
                }

                public String getContent() {
                    return content;
                }

                public String getTerms() {
                    return terms;
                }

                public String getRtype() {
                    return rtype;
                }

                public MediaEntity getMedia() {
                    return media;
                }

                public String getDimension() {
                    return dimension;
                }

                public ArrayList<PropsEntity> getProps() {
                    return props;
                }

                @Override
                public int describeContents() {
                    // Returns 0 since neither media nor props contains a file descriptor.
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Order written: eight strings (guid through rtype), then media, then
                    // dimension, then props; the constructor must read in that exact order.
                    dest.writeString(this.guid);
                    dest.writeString(this.title);
                    dest.writeString(this.published);
                    dest.writeString(this.updated);
                    dest.writeString(this.summary);
                    dest.writeString(this.content);
                    dest.writeString(this.terms);
                    dest.writeString(this.rtype);
                    // The media object is written in the middle of the strings, so it must be read
                    // after rtype and before dimension; moving it on one side only would misalign
                    // dimension and props.
                    dest.writeParcelable(this.media, 0);
                    dest.writeString(this.dimension);
                    // A null props list is written as -1 and reads back as null.
                    dest.writeTypedList(props);
                }

                public EntryEntity() {
                }

                /**
                 * Mirrors writeToParcel step for step; see the order there.
                 */
                protected EntryEntity(Parcel in) {
                    this.guid = in.readString();
                    this.title = in.readString();
                    this.published = in.readString();
                    this.updated = in.readString();
                    this.summary = in.readString();
                    this.content = in.readString();
                    this.terms = in.readString();
                    this.rtype = in.readString();
                    // Returns null when media was null at write time, so getMedia may be null
                    // after a round trip.
                    this.media = in.readParcelable(MediaEntity.class.getClassLoader());
                    this.dimension = in.readString();
                    // PropsEntity.CREATOR must match the element type written by writeTypedList.
                    this.props = in.createTypedArrayList(PropsEntity.CREATOR);
                }

                public static final Creator<EntryEntity> CREATOR = new Creator<EntryEntity>() {
                    public EntryEntity createFromParcel(Parcel source) {
                        return new EntryEntity(source);
                    }

                    public EntryEntity[] newArray(int size) {
                        return new EntryEntity[size];
                    }
                };

                /**
                 * Wraps two nested parcelables around one string, in the order thumbnail, from,
                 * content.
                 */
                public static class MediaEntity implements Parcelable {

                    private ThumbnailEntity thumbnail;
                    private String from;
                    private ContentEntity content;

                    public void setThumbnail(ThumbnailEntity thumbnail) {
                        this.thumbnail = thumbnail;
                    }

                    public void setFrom(String from) {
                        this.from = from;
                    }

                    public void setContent(ContentEntity content) {
                        this.content = content;
                    }

                    public ThumbnailEntity getThumbnail() {
                        return thumbnail;
                    }

                    public String getFrom() {
                        return from;
                    }

                    public ContentEntity getContent() {
                        return content;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        // Both nested objects go through writeParcelable, so each can be null on
                        // its own and carries its own class name.
                        dest.writeParcelable(this.thumbnail, 0);
                        dest.writeString(this.from);
                        dest.writeParcelable(this.content, 0);
                    }

                    public MediaEntity() {
                    }

                    protected MediaEntity(Parcel in) {
                        // Class loaders of the concrete nested types are passed so their stored
                        // class names resolve; the string in between must be read between the two
                        // objects.
                        this.thumbnail = in.readParcelable(ThumbnailEntity.class.getClassLoader());
                        this.from = in.readString();
                        this.content = in.readParcelable(ContentEntity.class.getClassLoader());
                    }

                    public static final Creator<MediaEntity> CREATOR = new Creator<MediaEntity>() {
                        public MediaEntity createFromParcel(Parcel source) {
                            return new MediaEntity(source);
                        }

                        public MediaEntity[] newArray(int size) {
                            return new MediaEntity[size];
                        }
                    };

                    /**
                     * Smallest level of the media tree: a single url string written and read with
                     * one call each.
                     */
                    public static class ThumbnailEntity implements Parcelable {

                        private String url;

                        public void setUrl(String url) {
                            this.url = url;
                        }

                        public String getUrl() {
                            return url;
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            // A null url is written as a null string and reads back as null.
                            dest.writeString(this.url);
                        }

                        public ThumbnailEntity() {
                        }

                        protected ThumbnailEntity(Parcel in) {
                            this.url = in.readString();
                        }

                        public static final Creator<ThumbnailEntity> CREATOR = new Creator<ThumbnailEntity>() {
                            public ThumbnailEntity createFromParcel(Parcel source) {
                                return new ThumbnailEntity(source);
                            }

                            public ThumbnailEntity[] newArray(int size) {
                                return new ThumbnailEntity[size];
                            }
                        };
                    }

                    /**
                     * Four strings kept as text; nothing here parses filesize, duration or bitrate
                     * into numbers.
                     */
                    public static class ContentEntity implements Parcelable {

                        private String url;
                        private String filesize;
                        private String duration;
                        private String bitrate;

                        public void setUrl(String url) {
                            this.url = url;
                        }

                        public void setFilesize(String filesize) {
                            this.filesize = filesize;
                        }

                        public void setDuration(String duration) {
                            this.duration = duration;
                        }

                        public void setBitrate(String bitrate) {
                            this.bitrate = bitrate;
                        }

                        public String getUrl() {
                            return url;
                        }

                        public String getFilesize() {
                            return filesize;
                        }

                        public String getDuration() {
                            return duration;
                        }

                        public String getBitrate() {
                            return bitrate;
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            // Order url, filesize, duration, bitrate is shared with the Parcel
                            // constructor below.
                            dest.writeString(this.url);
                            dest.writeString(this.filesize);
                            dest.writeString(this.duration);
                            dest.writeString(this.bitrate);
                        }

                        public ContentEntity() {
                        }

                        /**
                         * Reads the four strings back in the order writeToParcel wrote them.
                         */
                        protected ContentEntity(Parcel in) {
                            this.url = in.readString();
                            this.filesize = in.readString();
                            this.duration = in.readString();
                            this.bitrate = in.readString();
                        }

                        public static final Creator<ContentEntity> CREATOR = new Creator<ContentEntity>() {
                            public ContentEntity createFromParcel(Parcel source) {
                                return new ContentEntity(source);
                            }

                            public ContentEntity[] newArray(int size) {
                                return new ContentEntity[size];
                            }
                        };
                    }
                }

                /**
                 * A term and label string pair plus one nested PropvalueEntity that has the same
                 * two string fields.
                 */
                public static class PropsEntity implements Parcelable {

                    private String term;
                    private String label;
                    private PropvalueEntity propvalue;

                    public void setTerm(String term) {
                        this.term = term;
                    }

                    public void setLabel(String label) {
                        this.label = label;
                    }

                    public void setPropvalue(PropvalueEntity propvalue) {
                        this.propvalue = propvalue;
                    }

                    public String getTerm() {
                        return term;
                    }

                    public String getLabel() {
                        return label;
                    }

                    public PropvalueEntity getPropvalue() {
                        return propvalue;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(this.term);
                        dest.writeString(this.label);
                        // The nested object comes after both strings, so the constructor reads it
                        // last.
                        dest.writeParcelable(this.propvalue, 0);
                    }

                    public PropsEntity() {
                    }

                    protected PropsEntity(Parcel in) {
                        this.term = in.readString();
                        this.label = in.readString();
                        // Returns null when propvalue was null at write time.
                        this.propvalue = in.readParcelable(PropvalueEntity.class.getClassLoader());
                    }

                    public static final Creator<PropsEntity> CREATOR = new Creator<PropsEntity>() {
                        public PropsEntity createFromParcel(Parcel source) {
                            return new PropsEntity(source);
                        }

                        public PropsEntity[] newArray(int size) {
                            return new PropsEntity[size];
                        }
                    };

                    /**
                     * Innermost level: two strings, term then label, with no nested objects.
                     */
                    public static class PropvalueEntity implements Parcelable {

                        private String term;
                        private String label;

                        public void setTerm(String term) {
                            this.term = term;
                        }

                        public void setLabel(String label) {
                            this.label = label;
                        }

                        public String getTerm() {
                            return term;
                        }

                        public String getLabel() {
                            return label;
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            // term is written before label and must be read in that order, since
                            // both are plain strings and a swap would go unnoticed at runtime.
                            dest.writeString(this.term);
                            dest.writeString(this.label);
                        }

                        public PropvalueEntity() {
                        }

                        protected PropvalueEntity(Parcel in) {
                            this.term = in.readString();
                            this.label = in.readString();
                        }

                        public static final Creator<PropvalueEntity> CREATOR = new Creator<PropvalueEntity>() {
                            public PropvalueEntity createFromParcel(Parcel source) {
                                return new PropvalueEntity(source);
                            }

                            public PropvalueEntity[] newArray(int size) {
                                return new PropvalueEntity[size];
                            }
                        };
                    }
                }
            }
        }
    }
}
