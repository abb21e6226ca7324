package com.ralredex.translationdog.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 百度词典释义：简明、柯林斯、牛津、同反义词、用例（词典页之间以 Serializable 传递）
 */
public class BaiDuInfo implements Serializable {
    private List<UseCase.Collocation> collocationList;
    private String desc;
    private List<Edict> edictList;
    private List<UseCase.Idiom> idiomList;
    private List<UseCase.Phrasalverb> phrasalverbs;
    private List<Sanyms> sanymsList;
    private List<SimpleMeans> simpleMeansList;
    private List<Synonym> synonymList;
    private String tags;
    private int type;

    public List<UseCase.Collocation> getCollocationList() {
        return collocationList;
    }

    public void setCollocationList(List<UseCase.Collocation> collocationList) {
        this.collocationList = collocationList;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<Edict> getEdictList() {
        return edictList;
    }

    public void setEdictList(List<Edict> edictList) {
        this.edictList = edictList;
    }

    public List<UseCase.Idiom> getIdiomList() {
        return idiomList;
    }

    public void setIdiomList(List<UseCase.Idiom> idiomList) {
        this.idiomList = idiomList;
    }

    public List<UseCase.Phrasalverb> getPhrasalverbs() {
        return phrasalverbs;
    }

    public void setPhrasalverbs(List<UseCase.Phrasalverb> phrasalverbs) {
        this.phrasalverbs = phrasalverbs;
    }

    public List<Sanyms> getSanymsList() {
        return sanymsList;
    }

    public void setSanymsList(List<Sanyms> sanymsList) {
        this.sanymsList = sanymsList;
    }

    public List<SimpleMeans> getSimpleMeansList() {
        return simpleMeansList;
    }

    public void setSimpleMeansList(List<SimpleMeans> simpleMeansList) {
        this.simpleMeansList = simpleMeansList;
    }

    public List<Synonym> getSynonymList() {
        return synonymList;
    }

    public void setSynonymList(List<Synonym> synonymList) {
        this.synonymList = synonymList;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class Collins implements Serializable {
        private List<Entry> entryList;
        private String item;
        private String tran;

        public List<Entry> getEntryList() {
            return entryList;
        }

        public void setEntryList(List<Entry> entryList) {
            this.entryList = entryList;
        }

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public String getTran() {
            return tran;
        }

        public void setTran(String tran) {
            this.tran = tran;
        }

        public static class Entry implements Serializable {
            private String def;
            private List<MeanType> meanTypeList;
            private String posp;
            private String tran;

            public String getDef() {
                return def;
            }

            public void setDef(String def) {
                this.def = def;
            }

            public List<MeanType> getMeanTypeList() {
                return meanTypeList;
            }

            public void setMeanTypeList(List<MeanType> meanTypeList) {
                this.meanTypeList = meanTypeList;
            }

            public String getPosp() {
                return posp;
            }

            public void setPosp(String posp) {
                this.posp = posp;
            }

            public String getTran() {
                return tran;
            }

            public void setTran(String tran) {
                this.tran = tran;
            }

            public static class MeanType implements Serializable {
                private String chText;
                private String enText;

                public String getChText() {
                    return chText;
                }

                public void setChText(String chText) {
                    this.chText = chText;
                }

                public String getEnText() {
                    return enText;
                }

                public void setEnText(String enText) {
                    this.enText = enText;
                }

            }

        }
    }

    public static class Edict implements Serializable {
        private List<Groups> groups;
        private String p;

        public List<Groups> getGroups() {
            return groups;
        }

        public void setGroups(List<Groups> groups) {
            this.groups = groups;
        }

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public static class Groups implements Serializable {
            private String example;
            private String similarWord;
            private String tr;

            public String getExample() {
                return example;
            }

            public void setExample(String example) {
                this.example = example;
            }

            public String getSimilarWord() {
                return similarWord;
            }

            public void setSimilarWord(String similarWord) {
                this.similarWord = similarWord;
            }

            public String getTr() {
                return tr;
            }

            public void setTr(String tr) {
                this.tr = tr;
            }

        }
    }

    public static class Oxford implements Serializable {
        private List<Data> dataList;
        private String p;

        public List<Data> getDataList() {
            return dataList;
        }

        public void setDataList(List<Data> dataList) {
            this.dataList = dataList;
        }

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public static class Data implements Serializable {
            private String chText;
            private List<Data1> dataList;
            private String enText;
            private String p;

            public String getChText() {
                return chText;
            }

            public void setChText(String chText) {
                this.chText = chText;
            }

            public List<Data1> getDataList() {
                return dataList;
            }

            public void setDataList(List<Data1> dataList) {
                this.dataList = dataList;
            }

            public String getEnText() {
                return enText;
            }

            public void setEnText(String enText) {
                this.enText = enText;
            }

            public String getP() {
                return p;
            }

            public void setP(String p) {
                this.p = p;
            }

            public static class Data1 implements Serializable {
                private String chText;
                private String datachText;
                private String enText;
                private String p;

                public String getChText() {
                    return chText;
                }

                public void setChText(String chText) {
                    this.chText = chText;
                }

                public String getDatachText() {
                    return datachText;
                }

                public void setDatachText(String datachText) {
                    this.datachText = datachText;
                }

                public String getEnText() {
                    return enText;
                }

                public void setEnText(String enText) {
                    this.enText = enText;
                }

                public String getP() {
                    return p;
                }

                public void setP(String p) {
                    this.p = p;
                }

            }

        }
    }

    public static class Sanyms implements Serializable {
        private List<data> list;
        private String tit;

        public List<data> getList() {
            return list;
        }

        public void setList(List<data> list) {
            this.list = list;
        }

        public String getTit() {
            return tit;
        }

        public void setTit(String tit) {
            this.tit = tit;
        }

        public static class data implements Serializable {
            private String d;
            private String p;

            public String getD() {
                return d;
            }

            public void setD(String d) {
                this.d = d;
            }

            public String getP() {
                return p;
            }

            public void setP(String p) {
                this.p = p;
            }

        }
    }

    public static class SimpleMeans implements Serializable {
        private String means;
        private String part;

        public String getMeans() {
            return means;
        }

        public void setMeans(String means) {
            this.means = means;
        }

        public String getPart() {
            return part;
        }

        public void setPart(String part) {
            this.part = part;
        }
    }

    public static class Symbols implements Serializable {
        public static class Parts implements Serializable {
            private String means;
            private String part;

            public String getMeans() {
                return means;
            }

            public String getPart() {
                return part;
            }

        }
    }

    public static class Synonym implements Serializable {
        private String guide;
        private List<Synonyms> synonyms;
        private String words;

        public String getGuide() {
            return guide;
        }

        public void setGuide(String guide) {
            this.guide = guide;
        }

        public List<Synonyms> getSynonyms() {
            return synonyms;
        }

        public void setSynonyms(List<Synonyms> synonyms) {
            this.synonyms = synonyms;
        }

        public String getWords() {
            return words;
        }

        public void setWords(String words) {
            this.words = words;
        }

        public static class Synonyms implements Serializable {
            private String bx;
            private String d;
            private List<Ex> ex;
            private String p;
            private String word;

            public String getBx() {
                return bx;
            }

            public void setBx(String bx) {
                this.bx = bx;
            }

            public String getD() {
                return d;
            }

            public void setD(String d) {
                this.d = d;
            }

            public List<Ex> getEx() {
                return ex;
            }

            public void setEx(List<Ex> ex) {
                this.ex = ex;
            }

            public String getP() {
                return p;
            }

            public void setP(String p) {
                this.p = p;
            }

            public String getWord() {
                return word;
            }

            public void setWord(String word) {
                this.word = word;
            }

            public static class Ex implements Serializable {
                private String chText;
                private String enText;

                public String getChText() {
                    return chText;
                }

                public void setChText(String chText) {
                    this.chText = chText;
                }

                public String getEnText() {
                    return enText;
                }

                public void setEnText(String enText) {
                    this.enText = enText;
                }

            }

        }
    }

    public static class UseCase implements Serializable {
        public static class Collocation implements Serializable {
            private List<Ex> exes;
            private String p;

            public List<Ex> getExes() {
                return exes;
            }

            public void setExes(List<Ex> exes) {
                this.exes = exes;
            }

            public String getP() {
                return p;
            }

            public void setP(String p) {
                this.p = p;
            }

            public static class Ex implements Serializable {
                private String chText;
                private String enText;

                public String getChText() {
                    return chText;
                }

                public void setChText(String chText) {
                    this.chText = chText;
                }

                public String getEnText() {
                    return enText;
                }

                public void setEnText(String enText) {
                    this.enText = enText;
                }

            }

        }

        public static class Idiom implements Serializable {
            private List<data> dataList;
            private String p;

            public List<data> getDataList() {
                return dataList;
            }

            public void setDataList(List<data> dataList) {
                this.dataList = dataList;
            }

            public String getP() {
                return p;
            }

            public void setP(String p) {
                this.p = p;
            }

            public static class data implements Serializable {
                private List<data1> data1List;
                private String enText;

                public List<data1> getData1List() {
                    return data1List;
                }

                public void setData1List(List<data1> data1List) {
                    this.data1List = data1List;
                }

                public String getEnText() {
                    return enText;
                }

                public void setEnText(String enText) {
                    this.enText = enText;
                }

                public static class data1 implements Serializable {
                    private String chText;
                    private String enText;

                    public String getChText() {
                        return chText;
                    }

                    public void setChText(String chText) {
                        this.chText = chText;
                    }

                    public String getEnText() {
                        return enText;
                    }

                    public void setEnText(String enText) {
                        this.enText = enText;
                    }

                }

            }

        }

        public static class Phrasalverb implements Serializable {
            private String tit;
            private String trans;

            public String getTit() {
                return tit;
            }

            public void setTit(String tit) {
                this.tit = tit;
            }

            public String getTrans() {
                return trans;
            }

            public void setTrans(String trans) {
                this.trans = trans;
            }

        }
    }

}
