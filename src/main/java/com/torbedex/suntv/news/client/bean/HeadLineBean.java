/*
 * Holds a headline response as a tree of Parcelable value objects that can be written to an
 * Android Parcel and rebuilt from one. HeadLineBean carries a status code and a MsgEntity, which
 * holds a total, one TopEntity and a list of DataEntity items. TopEntity and DataEntity have the
 * same share fields, and each owns its own nested EntryEntity, MediaEntity, ThumbnailEntity,
 * ContentEntity, PropsEntity, PropvalueEntity and SharecategoryEntity classes; only the
 * ContentEntity under DataEntity adds a t_name field. Every class writes its fields in
 * writeToParcel and reads them back in a protected Parcel constructor reached through its CREATOR,
 * so the write and read sequences must stay in the same order. Nested objects are written by
 * recursing through writeParcelable or writeList, so one writeToParcel call on the root serialises
 * the whole tree.
 */
package com.torbedex.suntv.news.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Root of the tree. The public no-arg constructor plus setters let a caller fill it field by
 * field, while the protected Parcel constructor is reached through CREATOR when the bean is
 * unparcelled.
 */
public class HeadLineBean implements Parcelable {

    /**
     * Stored and parcelled as a plain int; nothing here interprets its value, so a bean built with
     * the no-arg constructor holds 0 until setCode runs.
     */
    private int code;
    /**
     * May be null: writeParcelable accepts null and readParcelable then returns null, so a missing
     * msg comes back as null rather than failing.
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
     * Returns the stored reference itself, so changes made through the returned MsgEntity change
     * this bean and what it will write next.
     */
    public MsgEntity getMsg() {
        return msg;
    }

    /**
     * Returns 0 because no field anywhere in the tree holds a file descriptor, which is the only
     * content the CONTENTS_FILE_DESCRIPTOR bit is meant to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the int first and then msg. A Parcel carries no field names, so the Parcel
     * constructor below must read in exactly this order; swapping the two here alone would make it
     * read msg's bytes as the code.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        // The flags are handed on so the nested writeToParcel calls receive the same flags this
        // call got.
        dest.writeParcelable(this.msg, flags);
    }

    /**
     * Leaves code at 0 and msg at null; the setters are the way to fill a bean built this way.
     */
    public HeadLineBean() {
    }

    /**
     * Rebuilds the bean from the Parcel's current position, consuming exactly what writeToParcel
     * produced and leaving the Parcel positioned for whatever was written after it.
     */
    protected HeadLineBean(Parcel in) {
        this.code = in.readInt();
        // readParcelable looks up the class name that writeParcelable stored, so it is given a
        // loader that can see this app's classes; MsgEntity's loader serves that purpose.
        this.msg = in.readParcelable(MsgEntity.class.getClassLoader());
    }

    /**
     * The Parcel framework finds this public static final field by its name CREATOR to rebuild
     * beans and arrays of beans; renaming it or making it non-public stops unparcelling from
     * working.
     */
    public static final Creator<HeadLineBean> CREATOR = new Creator<HeadLineBean>() {
        @Override
        public HeadLineBean createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which reads from wherever the Parcel
            // currently stands.
            return new HeadLineBean(source);
        }

        @Override
        public HeadLineBean[] newArray(int size) {
            // Returns an array of nulls of the requested size; the framework fills it in when it
            // reads a typed array.
            return new HeadLineBean[size];
        }
    };

    /**
     * Body of the response: total as text, one TopEntity and a list of DataEntity items, parcelled
     * in that order.
     */
    public static class MsgEntity implements Parcelable {

        /**
         * Kept as a String and never parsed here, so a caller that needs a number must convert it
         * and handle null or non-numeric text itself.
         */
        private String total;
        /**
         * Resolves to MsgEntity.TopEntity, a different class from the DataEntity element type even
         * though both carry the same share fields.
         */
        private TopEntity top;
        /**
         * May be null on an instance built with setters, but after unparcelling it is a non-null
         * list, because the Parcel constructor assigns a fresh list before filling it and readList
         * cannot replace that reference.
         */
        private ArrayList<DataEntity> data;

        public void setTotal(String total) {
            this.total = total;
        }

        public void setTop(TopEntity top) {
            this.top = top;
        }

        /**
         * Stores the caller's list reference rather than a copy, so later edits to that list show
         * up here and in the next writeToParcel.
         */
        public void setData(ArrayList<DataEntity> data) {
            this.data = data;
        }

        public String getTotal() {
            return total;
        }

        public TopEntity getTop() {
            return top;
        }

        /**
         * Returns the live list; adding or removing items changes what this entity will write.
         */
        public ArrayList<DataEntity> getData() {
            return data;
        }

        /**
         * Also 0, as nothing in this subtree holds a file descriptor; every nested class below
         * returns 0 for the same reason.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes total, then top through writeParcelable, then data through writeList. For a data
         * list of two items, writeList records the count 2 and then each item with its class name,
         * and the constructor's readList reads the 2 back and adds two DataEntity objects to its
         * fresh list.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString accepts null, so a missing total parcels and reads back as null.
            dest.writeString(this.total);
            // top may be null; writeParcelable stores a null marker that readParcelable turns back
            // into null.
            dest.writeParcelable(this.top, flags);
            // writeList takes no flags argument, so the flags given to this method do not reach
            // each DataEntity's writeToParcel on this path.
            dest.writeList(this.data);
        }

        public MsgEntity() {
        }

        /**
         * Reads total, top and data in the same order writeToParcel wrote them.
         */
        protected MsgEntity(Parcel in) {
            this.total = in.readString();
            this.top = in.readParcelable(TopEntity.class.getClassLoader());
            // A fresh list is created first because readList adds into the list it is given
            // instead of returning a new one.
            this.data = new ArrayList<DataEntity>();
            // The loader lets readList resolve the class name written with each element; the raw
            // List parameter means elements come back as whatever class was written.
            in.readList(this.data, DataEntity.class.getClassLoader());
        }

        /**
         * Used by readParcelable in HeadLineBean's constructor once the stored class name resolves
         * to MsgEntity.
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
         * Featured share record: fifteen String fields, a list of categories and a list of
         * entries, all written in declaration order. DataEntity repeats this layout but with its
         * own nested types.
         */
        public static class TopEntity implements Parcelable {

            /**
             * Every share field is held as text and not validated here; null values are allowed
             * and parcel as null.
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
            /**
             * The created and updated values stay as whatever text the caller set; no date parsing
             * or comparison happens in this class.
             */
            private String sharecreated;
            private String shareupdated;
            /**
             * Element type resolves to TopEntity.SharecategoryEntity, not the class of the same
             * name under DataEntity.
             */
            private ArrayList<SharecategoryEntity> sharecategory;
            /**
             * Element type resolves to TopEntity.EntryEntity, whose ContentEntity lacks the t_name
             * field found in the DataEntity branch.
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

            /**
             * Keeps the caller's list reference; no copy is made.
             */
            public void setSharecategory(ArrayList<SharecategoryEntity> sharecategory) {
                this.sharecategory = sharecategory;
            }

            public void setEntry(ArrayList<EntryEntity> entry) {
                this.entry = entry;
            }

            /**
             * The String getters return the stored values directly; since Strings are immutable,
             * only the two list getters hand out something a caller can change.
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

            /**
             * Returns the live list, which is null on an instance built with the no-arg
             * constructor until setSharecategory runs.
             */
            public ArrayList<SharecategoryEntity> getSharecategory() {
                return sharecategory;
            }

            /**
             * Same as getSharecategory: the live list, null before setEntry on an instance not
             * built from a Parcel.
             */
            public ArrayList<EntryEntity> getEntry() {
                return entry;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The fifteen strings go first in declaration order, then the two lists. The Parcel
             * constructor mirrors this sequence, so a new field has to be added at the same
             * position in both methods or every later value is read into the wrong field.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // shareid leads the sequence and is the first value the constructor reads.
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
                // Writes the category count followed by each category with its class name.
                dest.writeList(this.sharecategory);
                // Entries are written last, and each TopEntity.EntryEntity writes its own subtree
                // in turn.
                dest.writeList(this.entry);
            }

            /**
             * Leaves all seventeen fields null; callers fill them with the setters.
             */
            public TopEntity() {
            }

            /**
             * Each readString call consumes one value written by writeToParcel; reading one too
             * few or too many would shift every later field and misread both lists.
             */
            protected TopEntity(Parcel in) {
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
                // Allocated before readList because readList fills a list it is given; the field
                // is therefore non-null after this constructor even if the sender's list was null.
                this.sharecategory = new ArrayList<SharecategoryEntity>();
                // SharecategoryEntity here is TopEntity's nested class; its loader resolves the
                // class name stored with each element.
                in.readList(this.sharecategory, SharecategoryEntity.class.getClassLoader());
                this.entry = new ArrayList<EntryEntity>();
                // Entries are rebuilt last, matching their position at the end of writeToParcel.
                in.readList(this.entry, EntryEntity.class.getClassLoader());
            }

            /**
             * Reached from MsgEntity's constructor through readParcelable when top is read.
             */
            public static final Parcelable.Creator<TopEntity> CREATOR = new Parcelable.Creator<TopEntity>() {
                @Override
                public TopEntity createFromParcel(Parcel source) {
                    return new TopEntity(source);
                }

                @Override
                public TopEntity[] newArray(int size) {
                    // Array of nulls for the framework to fill when a typed array of TopEntity is
                    // read.
                    return new TopEntity[size];
                }
            };

            /**
             * One entry within the featured item: nine String fields, an optional MediaEntity and
             * a list of PropsEntity, written and read in that order.
             */
            public static class EntryEntity implements Parcelable {

                private String guid;
                private String title;
                private String published;
                private String updated;
                private String summary;
                private String content;
                /**
                 * Held as a single String; no splitting or lookup happens here.
                 */
                private String terms;
                private String rtype;
                private String dimension;
                /**
                 * May be null; it is written with writeParcelable, which keeps null as null across
                 * a round trip.
                 */
                private MediaEntity media;
                /**
                 * Non-null after unparcelling because the constructor allocates it before
                 * readList; possibly null on an instance built with setters.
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

                public void setDimension(String dimension) {
                    this.dimension = dimension;
                }

                public void setMedia(MediaEntity media) {
                    this.media = media;
                }

                /**
                 * Stores the given list reference, so the caller and this entry share one list.
                 */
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

                public String getDimension() {
                    return dimension;
                }

                public MediaEntity getMedia() {
                    return media;
                }

                /**
                 * Returns the shared list, not a copy.
                 */
                public ArrayList<PropsEntity> getProps() {
                    return props;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Strings first, then media, then props; the Parcel constructor reads the same
                 * eleven values in this sequence.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // guid is the first value written and the first read back.
                    dest.writeString(this.guid);
                    dest.writeString(this.title);
                    dest.writeString(this.published);
                    dest.writeString(this.updated);
                    dest.writeString(this.summary);
                    dest.writeString(this.content);
                    dest.writeString(this.terms);
                    dest.writeString(this.rtype);
                    dest.writeString(this.dimension);
                    // The caller's flags reach MediaEntity.writeToParcel here, unlike the props
                    // elements, which go through writeList.
                    dest.writeParcelable(this.media, flags);
                    dest.writeList(this.props);
                }

                /**
                 * Leaves all eleven fields null until the setters run.
                 */
                public EntryEntity() {
                }

                /**
                 * Reads back the nine strings, then media, then props, in write order.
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
                    this.dimension = in.readString();
                    // Uses MediaEntity's loader to resolve the class name written by
                    // writeParcelable; a null marker gives a null media.
                    this.media = in.readParcelable(MediaEntity.class.getClassLoader());
                    this.props = new ArrayList<PropsEntity>();
                    // The list was allocated just above, so readList only appends the PropsEntity
                    // elements that were written.
                    in.readList(this.props, PropsEntity.class.getClassLoader());
                }

                /**
                 * Lets readList rebuild the elements of TopEntity.entry; the framework locates it
                 * through the class name written with each element.
                 */
                public static final Parcelable.Creator<EntryEntity> CREATOR = new Parcelable.Creator<EntryEntity>() {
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
                 * Pairs an optional thumbnail with optional content; both are nested Parcelables
                 * written in that order.
                 */
                public static class MediaEntity implements Parcelable {

                    /**
                     * May be null; written first.
                     */
                    private ThumbnailEntity thumbnail;
                    /**
                     * May be null; written second.
                     */
                    private ContentEntity content;

                    public void setThumbnail(ThumbnailEntity thumbnail) {
                        this.thumbnail = thumbnail;
                    }

                    public void setContent(ContentEntity content) {
                        this.content = content;
                    }

                    public ThumbnailEntity getThumbnail() {
                        return thumbnail;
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
                        // Thumbnail before content; changing this order without changing the
                        // constructor would hand thumbnail data to the wrong reader.
                        dest.writeParcelable(this.thumbnail, flags);
                        dest.writeParcelable(this.content, flags);
                    }

                    /**
                     * Both children start null.
                     */
                    public MediaEntity() {
                    }

                    protected MediaEntity(Parcel in) {
                        this.thumbnail = in.readParcelable(ThumbnailEntity.class.getClassLoader());
                        // Content is read second, matching its write position.
                        this.content = in.readParcelable(ContentEntity.class.getClassLoader());
                    }

                    public static final Parcelable.Creator<MediaEntity> CREATOR = new Parcelable.Creator<MediaEntity>() {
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
                     * Holds a single url string; its parcel form is that one string.
                     */
                    public static class ThumbnailEntity implements Parcelable {

                        /**
                         * Not validated or parsed; may be null.
                         */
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
                            // The whole parcel form of a thumbnail is this one string.
                            dest.writeString(this.url);
                        }

                        public ThumbnailEntity() {
                        }

                        protected ThumbnailEntity(Parcel in) {
                            // Reads the single string written by writeToParcel.
                            this.url = in.readString();
                        }

                        public static final Parcelable.Creator<ThumbnailEntity> CREATOR = new Parcelable.Creator<ThumbnailEntity>() {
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
                     * Media file details under TopEntity: four strings in the order url, filesize,
                     * duration, bitrate; unlike the DataEntity variant it has no t_name.
                     */
                    public static class ContentEntity implements Parcelable {

                        private String url;
                        /**
                         * Size, duration and bitrate stay as text; units and number format are
                         * whatever the caller stored, and this class never converts them.
                         */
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

                        /**
                         * Writes the four strings in declaration order; the Parcel constructor
                         * reads them back in the same order.
                         */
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
                            // url is read first because it was written first.
                            this.url = in.readString();
                            this.filesize = in.readString();
                            this.duration = in.readString();
                            this.bitrate = in.readString();
                        }

                        public static final Parcelable.Creator<ContentEntity> CREATOR = new Parcelable.Creator<ContentEntity>() {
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
                 * A term and label pair with an optional PropvalueEntity, parcelled as two strings
                 * and then the nested object.
                 */
                public static class PropsEntity implements Parcelable {
                    private String term;
                    private String label;
                    /**
                     * May be null; kept as null across a round trip.
                     */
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
                        // propvalue may be null, in which case readParcelable later returns null.
                        dest.writeParcelable(this.propvalue, flags);
                    }

                    public PropsEntity() {
                    }

                    /**
                     * Reads term, label and propvalue in write order.
                     */
                    protected PropsEntity(Parcel in) {
                        this.term = in.readString();
                        this.label = in.readString();
                        // PropvalueEntity here is the class nested in this PropsEntity, resolved
                        // through its loader.
                        this.propvalue = in.readParcelable(PropvalueEntity.class.getClassLoader());
                    }

                    public static final Parcelable.Creator<PropsEntity> CREATOR = new Parcelable.Creator<PropsEntity>() {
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
                     * Leaf term and label pair with no further nesting; two strings on the wire.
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
                            // term then label; the constructor reads them in that order.
                            dest.writeString(this.term);
                            dest.writeString(this.label);
                        }

                        public PropvalueEntity() {
                        }

                        protected PropvalueEntity(Parcel in) {
                            this.term = in.readString();
                            this.label = in.readString();
                        }

                        public static final Parcelable.Creator<PropvalueEntity> CREATOR = new Parcelable.Creator<PropvalueEntity>() {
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

            /**
             * Category record for TopEntity: an id and a title written as two strings.
             */
            public static class SharecategoryEntity implements Parcelable {
                /**
                 * Kept as text and not parsed as a number.
                 */
                private String id;
                private String title;

                public void setId(String id) {
                    this.id = id;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // id first, then title, matched by the constructor.
                    dest.writeString(this.id);
                    dest.writeString(this.title);
                }

                public SharecategoryEntity() {
                }

                /**
                 * Reads id then title.
                 */
                protected SharecategoryEntity(Parcel in) {
                    this.id = in.readString();
                    this.title = in.readString();
                }

                /**
                 * Used by readList in TopEntity's constructor for each sharecategory element.
                 */
                public static final Parcelable.Creator<SharecategoryEntity> CREATOR = new Parcelable.Creator<SharecategoryEntity>() {
                    @Override
                    public SharecategoryEntity createFromParcel(Parcel source) {
                        return new SharecategoryEntity(source);
                    }

                    @Override
                    public SharecategoryEntity[] newArray(int size) {
                        return new SharecategoryEntity[size];
                    }
                };
            }
        }

        /**
         * One item of MsgEntity.data with the same fifteen share strings and two lists as
         * TopEntity, but its lists hold DataEntity's own nested types, so a TopEntity and a
         * DataEntity are different classes even with equal field values.
         */
        public static class DataEntity implements Parcelable {

            /**
             * Same fifteen share strings as TopEntity, each nullable and never parsed here.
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
            /**
             * Element type resolves to DataEntity.SharecategoryEntity, because the nearest
             * enclosing declaration of that name wins.
             */
            private ArrayList<SharecategoryEntity> sharecategory;
            /**
             * Element type is DataEntity.EntryEntity, whose content records carry t_name.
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

            /**
             * Stores the caller's list reference; edits through either reference affect the other.
             */
            public void setSharecategory(ArrayList<SharecategoryEntity> sharecategory) {
                this.sharecategory = sharecategory;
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

            /**
             * Live list; null on an instance built with the no-arg constructor until the setter
             * runs.
             */
            public ArrayList<SharecategoryEntity> getSharecategory() {
                return sharecategory;
            }

            public ArrayList<EntryEntity> getEntry() {
                return entry;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Same order as TopEntity: the fifteen strings, then sharecategory, then entry. Each
             * list element is written with its class name, which readList later uses to find that
             * element's CREATOR.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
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
                dest.writeList(this.sharecategory);
                // Entries are written last; each one recurses into its own media and props.
                dest.writeList(this.entry);
            }

            /**
             * Leaves all seventeen fields null.
             */
            public DataEntity() {
            }

            /**
             * Mirrors writeToParcel read for read; after it returns, both lists are non-null,
             * possibly empty.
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
                this.sharecategory = new ArrayList<SharecategoryEntity>();
                // SharecategoryEntity.class here is DataEntity's nested class; its loader serves
                // to find the class name written with each element.
                in.readList(this.sharecategory, SharecategoryEntity.class.getClassLoader());
                this.entry = new ArrayList<EntryEntity>();
                // Entries come last, as in writeToParcel.
                in.readList(this.entry, EntryEntity.class.getClassLoader());
            }

            /**
             * Used by readList in MsgEntity's constructor for each data element.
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
             * Entry record for a data item, with the same layout as TopEntity's entry type; its
             * media subtree leads to a ContentEntity that also holds t_name.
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
                private String dimension;
                /**
                 * Type is DataEntity.EntryEntity.MediaEntity; may be null.
                 */
                private MediaEntity media;
                /**
                 * Non-null after unparcelling, possibly null when built with setters.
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

                public void setDimension(String dimension) {
                    this.dimension = dimension;
                }

                public void setMedia(MediaEntity media) {
                    this.media = media;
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

                public String getDimension() {
                    return dimension;
                }

                public MediaEntity getMedia() {
                    return media;
                }

                public ArrayList<PropsEntity> getProps() {
                    return props;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Nine strings, then media with the caller's flags, then props through writeList.
                 */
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
                    dest.writeString(this.dimension);
                    dest.writeParcelable(this.media, flags);
                    dest.writeList(this.props);
                }

                public EntryEntity() {
                }

                /**
                 * Reads in write order; props is allocated before readList, so it is non-null
                 * afterwards.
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
                    this.dimension = in.readString();
                    // A null marker written for media gives null here.
                    this.media = in.readParcelable(MediaEntity.class.getClassLoader());
                    this.props = new ArrayList<PropsEntity>();
                    in.readList(this.props, PropsEntity.class.getClassLoader());
                }

                public static final Parcelable.Creator<EntryEntity> CREATOR = new Parcelable.Creator<EntryEntity>() {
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
                 * Thumbnail and content holder for a data entry; its content type is the
                 * five-string ContentEntity below.
                 */
                public static class MediaEntity implements Parcelable {

                    private ThumbnailEntity thumbnail;
                    private ContentEntity content;

                    public void setThumbnail(ThumbnailEntity thumbnail) {
                        this.thumbnail = thumbnail;
                    }

                    public void setContent(ContentEntity content) {
                        this.content = content;
                    }

                    public ThumbnailEntity getThumbnail() {
                        return thumbnail;
                    }

                    public ContentEntity getContent() {
                        return content;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * Both children may be null; each is written with its class name or a null
                     * marker and read back by the constructor in the same order.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeParcelable(this.thumbnail, flags);
                        dest.writeParcelable(this.content, flags);
                    }

                    public MediaEntity() {
                    }

                    protected MediaEntity(Parcel in) {
                        // Thumbnail first, matching the write order.
                        this.thumbnail = in.readParcelable(ThumbnailEntity.class.getClassLoader());
                        this.content = in.readParcelable(ContentEntity.class.getClassLoader());
                    }

                    public static final Parcelable.Creator<MediaEntity> CREATOR = new Parcelable.Creator<MediaEntity>() {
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
                     * A single url string; the same wire form as the TopEntity variant, but a
                     * distinct class.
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

                        /**
                         * Reads the one string that writeToParcel wrote.
                         */
                        protected ThumbnailEntity(Parcel in) {
                            this.url = in.readString();
                        }

                        public static final Parcelable.Creator<ThumbnailEntity> CREATOR = new Parcelable.Creator<ThumbnailEntity>() {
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
                     * Media file details for data entries: url, filesize, duration, bitrate and
                     * t_name, five strings on the wire.
                     */
                    public static class ContentEntity implements Parcelable {

                        private String url;
                        private String filesize;
                        private String duration;
                        private String bitrate;
                        /**
                         * Present only in this variant; it is written last and read last, so it
                         * must stay after bitrate in both methods.
                         */
                        private String t_name;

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

                        /**
                         * Accepts null; a null value parcels as null.
                         */
                        public void setT_name(String t_name) {
                            this.t_name = t_name;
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

                        public String getT_name() {
                            return t_name;
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        /**
                         * Writes url, filesize, duration, bitrate and then t_name; the constructor
                         * reads the same five in the same order, so inserting a field in one
                         * method alone would shift t_name into the wrong slot.
                         */
                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            dest.writeString(this.url);
                            dest.writeString(this.filesize);
                            dest.writeString(this.duration);
                            dest.writeString(this.bitrate);
                            dest.writeString(this.t_name);
                        }

                        public ContentEntity() {
                        }

                        protected ContentEntity(Parcel in) {
                            this.url = in.readString();
                            this.filesize = in.readString();
                            this.duration = in.readString();
                            this.bitrate = in.readString();
                            // t_name is read last, matching its write position.
                            this.t_name = in.readString();
                        }

                        public static final Parcelable.Creator<ContentEntity> CREATOR = new Parcelable.Creator<ContentEntity>() {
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
                 * Term and label pair for a data entry, with an optional nested PropvalueEntity
                 * written after the two strings.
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
                        // Null is written as a marker and read back as null.
                        dest.writeParcelable(this.propvalue, flags);
                    }

                    public PropsEntity() {
                    }

                    protected PropsEntity(Parcel in) {
                        this.term = in.readString();
                        this.label = in.readString();
                        // Resolves to DataEntity.EntryEntity.PropsEntity.PropvalueEntity; null is
                        // kept as null.
                        this.propvalue = in.readParcelable(PropvalueEntity.class.getClassLoader());
                    }

                    public static final Parcelable.Creator<PropsEntity> CREATOR = new Parcelable.Creator<PropsEntity>() {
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
                     * Leaf pair of strings with no nested objects.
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
                            // term then label, in the order the constructor reads them.
                            dest.writeString(this.term);
                            dest.writeString(this.label);
                        }

                        public PropvalueEntity() {
                        }

                        protected PropvalueEntity(Parcel in) {
                            this.term = in.readString();
                            this.label = in.readString();
                        }

                        public static final Parcelable.Creator<PropvalueEntity> CREATOR = new Parcelable.Creator<PropvalueEntity>() {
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

            /**
             * Category record for data items: id and title as two strings, parcelled with id
             * first.
             */
            public static class SharecategoryEntity implements Parcelable {
                private String id;
                private String title;

                public void setId(String id) {
                    this.id = id;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // id is written before title; the constructor depends on that order.
                    dest.writeString(this.id);
                    dest.writeString(this.title);
                }

                public SharecategoryEntity() {
                }

                protected SharecategoryEntity(Parcel in) {
                    this.id = in.readString();
                    this.title = in.readString();
                }

                /**
                 * Used by readList in DataEntity's constructor; the unqualified Creator here is
                 * the member type inherited through the Parcelable interface.
                 */
                public static final Creator<SharecategoryEntity> CREATOR = new Creator<SharecategoryEntity>() {
                    @Override
                    public SharecategoryEntity createFromParcel(Parcel source) {
                        return new SharecategoryEntity(source);
                    }

                    @Override
                    public SharecategoryEntity[] newArray(int size) {
                        return new SharecategoryEntity[size];
                    }
                };
            }
        }
    }
}
