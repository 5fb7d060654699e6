/*
 * Defines a tree of Android Parcelable holders so a whole result can be flattened into and rebuilt
 * from a Parcel. OtherNewsBean carries an int code and one MsgEntity, which holds a total string
 * and a list of DataEntity; each DataEntity holds seventeen strings and a list of EntryEntity,
 * each of which holds strings, one MediaEntity and a list of PropsEntity. Every class writes its
 * fields in writeToParcel and reads them back, in the same order, in its protected Parcel
 * constructor, which its static CREATOR calls. Single nested objects go through
 * writeParcelable/readParcelable, lists through writeTypedList/createTypedArrayList.
 */
package com.torbedex.suntv.news.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Root of the tree; no field is final, so instances are either built empty and filled through the
 * setters or rebuilt from a Parcel.
 */
public class OtherNewsBean implements Parcelable {
    /**
     * Written and read first as a raw int, so it has no null state; a bean whose setter never ran
     * carries 0.
     */
    private int code;
    /**
     * May stay null; writeParcelable and readParcelable carry a null marker, so a bean without msg
     * comes back with msg null rather than an empty MsgEntity.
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

    /**
     * Returns the held object itself, so changes made through it show up in this bean and in any
     * parcel written from it later.
     */
    public MsgEntity getMsg() {
        return msg;
    }


    /**
     * Returns 0 because no field holds a file descriptor; no class in this tree reports
     * CONTENTS_FILE_DESCRIPTOR.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes code then msg; the Parcel constructor must read them in this same order, since a
     * Parcel stores no field names and a swapped order would feed the int bytes to readParcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        // writeParcelable stores the runtime class name before the contents, which is what lets
        // readParcelable find the matching CREATOR later.
        dest.writeParcelable(this.msg, 0);
    }

    /**
     * Constructor for building in code: code is 0 and msg null until the setters run.
     */
    public OtherNewsBean() {
    }

    /**
     * Protected, so outside this package and its subclasses it is reached through CREATOR; it
     * consumes exactly what writeToParcel produced, in the same order.
     */
    protected OtherNewsBean(Parcel in) {
        this.code = in.readInt();
        // Passing MsgEntity's class loader lets the Parcel load the class named in the stream; a
        // null result means msg was null when written.
        this.msg = in.readParcelable(MsgEntity.class.getClassLoader());
    }

    /**
     * Parcelable requires a public static final field named CREATOR; Android finds it by
     * reflection when it rebuilds an OtherNewsBean, including from another object's
     * readParcelable.
     */
    public static final Creator<OtherNewsBean> CREATOR = new Creator<OtherNewsBean>() {
        @Override
        public OtherNewsBean createFromParcel(Parcel source) {
            return new OtherNewsBean(source);
        }

        @Override
        public OtherNewsBean[] newArray(int size) {
            return new OtherNewsBean[size];
        }
    };

    /**
     * Second level of the tree: a total string and a list of DataEntity; nothing here checks total
     * against the list size.
     */
    public static class MsgEntity implements Parcelable {
        /**
         * Kept as a String, so any numeric use needs parsing by the caller; null passes through
         * writeString/readString unchanged.
         */
        private String total;
        /**
         * Declared as ArrayList, which matches what createTypedArrayList builds on read; setData
         * stores the caller's list without copying, so later changes to that list reach the next
         * parcel.
         */
        private ArrayList<DataEntity> data;

        public void setTotal(String total) {
            this.total = total;
        }

        public void setData(ArrayList<DataEntity> data) {
            this.data = data;
        }

        public String getTotal() {
            return total;
        }

        /**
         * Returns the live list; adding or removing items through it changes what writeToParcel
         * writes.
         */
        public ArrayList<DataEntity> getData() {
            return data;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.total);
            dest.writeTypedList(data);
        }

        public MsgEntity() {
        }

        /**
         * Reads total and then the list in the order writeToParcel wrote them; a stored size of -1
         * gives data null, a size of 0 an empty ArrayList.
         */
        protected MsgEntity(Parcel in) {
            this.total = in.readString();
            // Example: a list of two entries is read as size 2, then for each a presence int of 1
            // followed by DataEntity.CREATOR.createFromParcel; an element written as 0 comes back
            // null.
            this.data = in.createTypedArrayList(DataEntity.CREATOR);
        }

        /**
         * Found through the class name that OtherNewsBean's writeParcelable stored, when its
         * readParcelable runs.
         */
        public static final Creator<MsgEntity> CREATOR = new Creator<MsgEntity>() {
            @Override
            public MsgEntity createFromParcel(Parcel source) {
                return new MsgEntity(source);
            }

            @Override
            public MsgEntity[] newArray(int size) {
                return new MsgEntity[size];
            }
        };

        /**
         * Third level: seventeen String fields plus a list of EntryEntity; no value is required or
         * format-checked, since the setters store whatever they get.
         */
        public static class DataEntity implements Parcelable {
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
            /**
             * viewnum and sharenum are Strings like the rest, so counts must be parsed by the
             * caller and a non-numeric value is not rejected here.
             */
            private String viewnum;
            private String sharenum;
            /**
             * Nested list of EntryEntity; setEntry stores the caller's list and getEntry returns
             * that same list, so both sides share one instance.
             */
            private ArrayList<EntryEntity> entry;

            /**
             * Setters store the argument as given, null included, with no trimming or validation.
             */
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

            /**
             * Getters return fields unchanged; a field never set or read back as null returns
             * null.
             */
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
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Example of why order matters: if sharestatus were read before shareid, each
                // would receive the other's value and nothing would fail, since both are strings.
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
                // The list comes last, so its size prefix follows sharenum; a null entry list is
                // written as -1 and read back as null.
                dest.writeTypedList(entry);
            }

            /**
             * Leaves every field null, so a default instance writes seventeen null strings and a
             * list size of -1.
             */
            public DataEntity() {
            }

            /**
             * Mirrors writeToParcel field for field; one readString too few would make
             * createTypedArrayList take sharenum's bytes as the list size.
             */
            protected DataEntity(Parcel in) {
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
                // Elements are rebuilt with EntryEntity.CREATOR, matching the writeTypedList call
                // that wrote them without class names.
                this.entry = in.createTypedArrayList(EntryEntity.CREATOR);
            }

            /**
             * Passed to createTypedArrayList by MsgEntity to rebuild each list element.
             */
            public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
                @Override
                public DataEntity createFromParcel(Parcel source) {
                    return new DataEntity(source);
                }

                @Override
                public DataEntity[] newArray(int size) {
                    return new DataEntity[size];
                }
            };

            /**
             * Fourth level: nine strings, one MediaEntity and a list of PropsEntity, with the same
             * write/read pairing as the classes above.
             */
            public static class EntryEntity implements Parcelable {
                private String guid;
                private String title;
                /**
                 * published and updated are plain strings; nothing here parses or compares them.
                 */
                private String published;
                private String updated;
                private String summary;
                private String content;
                private String terms;
                private String rtype;
                /**
                 * Single nested object sent through writeParcelable, so its class name travels
                 * with it and null is allowed.
                 */
                private MediaEntity media;
                private String dimension;
                /**
                 * List sent through writeTypedList and read back with PropsEntity.CREATOR.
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
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.guid);
                    dest.writeString(this.title);
                    dest.writeString(this.published);
                    dest.writeString(this.updated);
                    dest.writeString(this.summary);
                    dest.writeString(this.content);
                    dest.writeString(this.terms);
                    dest.writeString(this.rtype);
                    // Passes 0 as flags, as every nested writeParcelable in this tree does,
                    // instead of forwarding the flags argument.
                    dest.writeParcelable(this.media, 0);
                    dest.writeString(this.dimension);
                    dest.writeTypedList(props);
                }

                public EntryEntity() {
                }

                /**
                 * Reads in the write order; media uses MediaEntity's class loader so the stored
                 * name resolves, and a media written as null reads back as null.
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
                    this.media = in.readParcelable(MediaEntity.class.getClassLoader());
                    this.dimension = in.readString();
                    // A props list written as null (-1) reads back null, an empty one as an empty
                    // ArrayList.
                    this.props = in.createTypedArrayList(PropsEntity.CREATOR);
                }

                /**
                 * Passed by DataEntity to createTypedArrayList; each element is built through the
                 * protected Parcel constructor.
                 */
                public static final Creator<EntryEntity> CREATOR = new Creator<EntryEntity>() {
                    @Override
                    public EntryEntity createFromParcel(Parcel source) {
                        return new EntryEntity(source);
                    }

                    @Override
                    public EntryEntity[] newArray(int size) {
                        return new EntryEntity[size];
                    }
                };

                /**
                 * Holds a ThumbnailEntity, a from string and a ContentEntity; both nested objects
                 * go through writeParcelable, so either can be null on its own.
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
                        dest.writeParcelable(this.thumbnail, 0);
                        dest.writeString(this.from);
                        dest.writeParcelable(this.content, 0);
                    }

                    public MediaEntity() {
                    }

                    /**
                     * Each readParcelable uses the class loader of the class it expects at that
                     * position.
                     */
                    protected MediaEntity(Parcel in) {
                        this.thumbnail = in.readParcelable(ThumbnailEntity.class.getClassLoader());
                        this.from = in.readString();
                        this.content = in.readParcelable(ContentEntity.class.getClassLoader());
                    }

                    /**
                     * Found by reflection when EntryEntity's readParcelable resolves the stored
                     * class name.
                     */
                    public static final Creator<MediaEntity> CREATOR = new Creator<MediaEntity>() {
                        @Override
                        public MediaEntity createFromParcel(Parcel source) {
                            return new MediaEntity(source);
                        }

                        @Override
                        public MediaEntity[] newArray(int size) {
                            return new MediaEntity[size];
                        }
                    };

                    /**
                     * Leaf holding one url string, parcelled as a single writeString/readString
                     * pair.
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
                            dest.writeString(this.url);
                        }

                        public ThumbnailEntity() {
                        }

                        protected ThumbnailEntity(Parcel in) {
                            this.url = in.readString();
                        }

                        public static final Creator<ThumbnailEntity> CREATOR = new Creator<ThumbnailEntity>() {
                            @Override
                            public ThumbnailEntity createFromParcel(Parcel source) {
                                return new ThumbnailEntity(source);
                            }

                            @Override
                            public ThumbnailEntity[] newArray(int size) {
                                return new ThumbnailEntity[size];
                            }
                        };
                    }

                    /**
                     * Leaf with url, filesize, duration and bitrate, all Strings; none is parsed
                     * here, so callers must convert them.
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
                            dest.writeString(this.url);
                            dest.writeString(this.filesize);
                            dest.writeString(this.duration);
                            dest.writeString(this.bitrate);
                        }

                        public ContentEntity() {
                        }

                        protected ContentEntity(Parcel in) {
                            this.url = in.readString();
                            this.filesize = in.readString();
                            this.duration = in.readString();
                            this.bitrate = in.readString();
                        }

                        public static final Creator<ContentEntity> CREATOR = new Creator<ContentEntity>() {
                            @Override
                            public ContentEntity createFromParcel(Parcel source) {
                                return new ContentEntity(source);
                            }

                            @Override
                            public ContentEntity[] newArray(int size) {
                                return new ContentEntity[size];
                            }
                        };
                    }
                }

                /**
                 * Holds a term, a label and one PropvalueEntity carrying its own term and label;
                 * the nested value goes through writeParcelable, so it may be null.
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
                        dest.writeParcelable(this.propvalue, 0);
                    }

                    public PropsEntity() {
                    }

                    protected PropsEntity(Parcel in) {
                        this.term = in.readString();
                        this.label = in.readString();
                        // Uses PropvalueEntity's loader to resolve the name written by
                        // writeParcelable.
                        this.propvalue = in.readParcelable(PropvalueEntity.class.getClassLoader());
                    }

                    /**
                     * Used by EntryEntity's createTypedArrayList rather than by readParcelable,
                     * since list elements carry no class name.
                     */
                    public static final Creator<PropsEntity> CREATOR = new Creator<PropsEntity>() {
                        @Override
                        public PropsEntity createFromParcel(Parcel source) {
                            return new PropsEntity(source);
                        }

                        @Override
                        public PropsEntity[] newArray(int size) {
                            return new PropsEntity[size];
                        }
                    };

                    /**
                     * Deepest leaf: a term and a label string, written and read as two strings in
                     * that order.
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
                            @Override
                            public PropvalueEntity createFromParcel(Parcel source) {
                                return new PropvalueEntity(source);
                            }

                            @Override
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
