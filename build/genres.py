#!/usr/bin/env python3
"""Writes the plainest resources that the compiled Java files reference (run by hand after a file leaves
pom.xml's <excludes>; not part of the build):  python3 build/genres.py
- layouts: a vertical LinearLayout with each id the class looks up or binds, typed from the code (ButterKnife
  bindings, casts, declared fields), a refresh layout wrapping its list; a layout written by hand (any other
  shape or attribute) is never touched
- groups the code shows and hides hold their views, as build/nesting.txt says (read from the code, one line a layout:
  `layout: group(child child group2(child)) -view`), one under another; a view marked `-` starts hidden (gone): the
  code shows it only after the screen is first shown; a control the code listens to and never fills
  shows the label `label_<id>` (`label_<layout>__<id>` for one layout) of res/values/strings.xml: as its text, as an
  icon's description beside a blank placeholder picture, or, for a group that shows no words of the code's, in a
  plain TextView under what it holds (a view's first text, such as activity_geshi2's tv_file_type, is kept the same way)
- colours from their hex names, drawables as shapes, mipmaps as 1x1 PNGs, strings/dimens/styles/anims minimal
  (a generated string holds its name: give it its real text by hand)
"""
import os, re, struct, zlib
os.chdir(os.environ.get('TD_BASE', os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')))
SRC = 'src/main/java/'
RES = 'src/main/res/'
pom = open('pom.xml', encoding='utf-8').read()
excluded = set(re.findall(r'<exclude>(.*?)</exclude>', pom))
files = []
for dp, dn, fn in os.walk(SRC):
    for f in fn:
        if f.endswith('.java'):
            rel = os.path.join(dp, f)[len(SRC):]
            if rel not in excluded:
                files.append(rel)
src = {f: open(SRC + f, encoding='utf-8').read() for f in files}

def strip_comments(s):
    return re.sub(r'//[^\n]*|/\*.*?\*/', '', s, flags=re.S)

ANDROID_PKGS = ('android.widget.', 'android.view.', 'android.webkit.')
IFACE = {'RefreshLayout': 'com.scwang.smart.refresh.layout.SmartRefreshLayout'}

def fqn(t, text, pkg):
    t = t.split('<')[0]
    if t in IFACE:
        return IFACE[t]
    if t == 'View':
        return 'View'
    m = re.search(r'^import\s+([\w.]+\.' + re.escape(t) + r');', text, re.M)
    if m:
        n = m.group(1)
        return n[len('android.widget.'):] if n.startswith(ANDROID_PKGS) and n.count('.') == 2 else n
    if re.search(r'\bclass\s+' + re.escape(t) + r'\b', text):
        return None
    # same package class?
    if os.path.exists(SRC + pkg.replace('.', '/') + '/' + t + '.java'):
        return pkg + '.' + t
    return t  # android.widget / android.view default

VIEW_RANK = {'View': 0}

APP = '    xmlns:app="http://schemas.android.com/apk/res-auto"\n'

def is_generated(path):
    t = open(path, encoding='utf-8').read()
    return re.match(r'<\?xml version="1.0" encoding="utf-8"\?>\n<[\w.]+ xmlns:android="http://schemas.android.com/apk/res/android"\n'
                    r'(' + APP + r')?    android:layout_width="match_parent"\n    android:layout_height="(match_parent|wrap_content)"\n'
                    r'(    android:id="@\+id/\w+"\n)?    android:orientation="vertical">\n\n', t) is not None and \
        set(re.findall(r'android:(\w+)=', t)) <= {'id', 'layout_width', 'layout_height', 'layout_weight', 'orientation',
                                                  'text', 'src', 'contentDescription', 'layout_below', 'visibility'} and \
        set(re.findall(r'app:(\w+)=', t)) <= {'layout_constraintTop_toBottomOf'} and \
        all(v.startswith('@string/label_') for v in re.findall(r'android:text="([^"]*)"', t))

def parse_nesting(text):
    """`group(child -child group2(child)) -view` -> {group: [child, child, group2], group2: [child]}, {child, view}"""
    groups, hidden, stack = {}, set(), []
    for tok in re.findall(r'-?\w+\(|-?\w+|\)', text):
        if tok == ')':
            stack.pop()
            continue
        name = tok.strip('-(')
        if tok.startswith('-'):
            hidden.add(name)
        if stack:
            groups[stack[-1]].append(name)
        if tok.endswith('('):
            groups[name] = []
            stack.append(name)
    return groups, hidden

NEST, HIDDEN = {}, {}
for line in open('build/nesting.txt', encoding='utf-8'):
    if ':' in line and not line.startswith('#'):
        lay, spec = line.split(':', 1)
        NEST[lay.strip()], HIDDEN[lay.strip()] = parse_nesting(spec)
LABELS = set(re.findall(r'<string name="(label_\w+)">', open(RES + 'values/strings.xml', encoding='utf-8').read()))

layouts = {}      # layout -> {id: type}
parents = {}      # (layout,id) -> parent type needed
owner = {}        # layout -> class file
rows = set()      # layouts of list rows: their height wraps their content
colors, drawables, mipmaps, strings, dimens, styles, anims = set(), set(), set(), set(), set(), set(), set()

def better(a, b):
    if a is None: return b
    if b is None: return a
    if a == 'View': return b
    return a

for f in files:
    text = src[f]
    body = strip_comments(text)
    pkg = re.search(r'^package\s+([\w.]+);', text, re.M).group(1)
    for kind, s in (('color', colors), ('drawable', drawables), ('mipmap', mipmaps), ('string', strings),
                    ('dimen', dimens), ('style', styles), ('anim', anims)):
        s.update(re.findall(r'(?<![\w.])R\.' + kind + r'\.(\w+)', body))
    lays = re.findall(r'\bR\.layout\.(\w+)', body)
    if not lays and not f.endswith('_ViewBinding.java'):
        continue
    # ViewBinding: its ids go to the target class' main layout
    if f.endswith('_ViewBinding.java'):
        target = f.replace('_ViewBinding.java', '.java').split('$')[0].replace('.java', '') + '.java'
        if target not in src:
            continue
        tb = strip_comments(src[target])
        lays = re.findall(r'\bR\.layout\.(\w+)', tb)
        if not lays:
            continue
    main = lays[0]
    for m in re.finditer(r'(?:setContentView|getImplLayoutId[^{]*\{\s*return|getLayoutResId[^{]*\{\s*return|super)\s*\(?\s*R\.layout\.(\w+)', body):
        main = m.group(1); break
    for l in lays:
        layouts.setdefault(l, {}); owner.setdefault(l, f)
    # a list's rows: an adapter's own layouts, and what a view holder or getView inflates
    if re.search(r'^public class \w+(?:<[^{]*>)?\s+extends\s+[\w.]*Adapter\b', body, re.M):
        rows.update(lays)
    for m in re.finditer(r'(?:onCreateViewHolder|public View getView)\([^)]*\)\s*\{', body):
        rows.update(re.findall(r'R\.layout\.(\w+)', body[m.end():m.end() + 600]))
    # a screen that chooses between content views looks up the same ids in each
    for alt in re.findall(r'setContentView\(\s*R\.layout\.(\w+)', body):
        if layouts[alt] is not layouts[main]:
            layouts[main].update(layouts[alt]); layouts[alt] = layouts[main]
    # variable -> layout for inflated views
    var_layout = []  # (position, variable, layout): the nearest earlier assignment wins
    for m in re.finditer(r'(\w+)\s*=\s*[\w.()]*inflate\(\s*(?:[\w.]+\s*,\s*)?R\.layout\.(\w+)', body):
        var_layout.append((m.start(), m.group(1), m.group(2)))
    def layout_of(var, pos):
        found = None
        for p0, v, l in var_layout:
            if v == var and p0 < pos:
                found = l
        return found
    # declared types of fields/locals
    decl = {}
    for m in re.finditer(r'\b([A-Z]\w*(?:<[^<>;]*>)?)\s+(\w+)\s*[;=,)]', body):
        decl.setdefault(m.group(2), m.group(1))
    # every name of a list declaration: private TextView a, b,\n c;
    for m in re.finditer(r'\b([A-Z]\w*(?:<[^<>;]*>)?)\s+(\w+(?:\s*,\s*\w+)+)\s*;', body):
        for name in re.split(r'\s*,\s*', m.group(2)):
            decl.setdefault(name, m.group(1))
    # ids that a hand-written layout of this class already holds (a holder's row) stay out of its main layout
    hand = set()
    for l in lays:
        if l != main and os.path.exists(RES + 'layout/' + l + '.xml') and not is_generated(RES + 'layout/' + l + '.xml'):
            hand |= set(re.findall(r'android:id="@\+id/(\w+)"', open(RES + 'layout/' + l + '.xml', encoding='utf-8').read()))
    def add(lid, typ, lay=None):
        if lay is None and lid in hand:
            return
        lay = lay or main
        layouts.setdefault(lay, {})
        layouts[lay][lid] = better(layouts[lay].get(lid), typ)
    # ButterKnife generated bindings
    for m in re.finditer(r'findRequiredViewAsType\(\s*\w+,\s*R\.id\.(\w+),\s*"[^"]*",\s*([\w.]+)\.class', body):
        add(m.group(1), fqn(m.group(2), text, pkg))
    for m in re.finditer(r'castView\(\s*\w+,\s*R\.id\.(\w+),\s*"[^"]*",\s*([\w.]+)\.class', body):
        add(m.group(1), fqn(m.group(2), text, pkg))
    for m in re.finditer(r'findRequiredView\(\s*\w+,\s*R\.id\.(\w+)', body):
        add(m.group(1), 'View')
    for m in re.finditer(r'@BindView\(\s*R\.id\.(\w+)\s*\)\s*(?:@\w+\s*)*(?:private|public|protected)?\s*([\w.]+)(?:<[^>]*>)?\s+\w+', body):
        add(m.group(1), fqn(m.group(2), text, pkg))
    # findViewById / getView
    for m in re.finditer(r'(?:(\w+)\s*=\s*)?(?:\(\s*([\w.]+)\s*\)\s*)?(?:(\w+)\s*\.\s*)?(?:findViewById|getView|getViewOrNull)\(\s*R\.id\.(\w+)\s*\)', body):
        var, cast, recv, lid = m.groups()
        typ = cast or (decl.get(var) if var else None)
        t = fqn(typ, text, pkg) if typ and typ[0].isupper() and typ not in ('Object',) else 'View'
        lay = layout_of(recv, m.start()) if recv else None
        add(lid, t or 'View', lay)
    # adapter helper setters: the view type follows the setter
    for m in re.finditer(r'\.(setText|setTextColor|setImageResource|setImageDrawable|setImageBitmap|setGone|setVisible|setBackgroundResource|setBackgroundColor|setEnabled)\(\s*R\.id\.(\w+)', body):
        t = {'setText': 'TextView', 'setTextColor': 'TextView', 'setImageResource': 'ImageView',
             'setImageDrawable': 'ImageView', 'setImageBitmap': 'ImageView'}.get(m.group(1), 'View')
        add(m.group(2), t)
    for m in re.finditer(r'addChildClickViewIds\(([^)]*)\)', body):
        for lid in re.findall(r'R\.id\.(\w+)', m.group(1)):
            add(lid, 'View')
    # remaining R.id references in this class (click switches etc.)
    for lid in re.findall(r'\bR\.id\.(\w+)', body):
        if not any(lid in layouts.get(l, {}) for l in lays):
            add(lid, 'View')
    # parent LayoutParams casts: (ConstraintLayout.LayoutParams) x.getLayoutParams()
    for m in re.finditer(r'\(\s*([\w.]+)\.LayoutParams\s*\)\s*(\w+)\.getLayoutParams', body):
        ptype, var = m.groups()
        for lay, ids in layouts.items():
            for lid in ids:
                if re.search(r'\b' + var + r'\s*=\s*[^;]*R\.id\.' + lid + r'\b', body) or \
                        re.search(r'@BindView\(\s*R\.id\.' + lid + r'\s*\)\s*(?:\w+\s+)*[\w.<>]+\s+' + var + r'\b', body):
                    parents[(lay, lid)] = fqn(ptype, text, pkg)

CONTAINERS = ('RecyclerView', 'ViewPager', 'WebView', 'ListView', 'GridView', 'FrameLayout', 'SmartRefreshLayout',
              'ViewPager2', 'PreviewView', 'PDFView', 'ConsecutiveScrollerLayout', 'BGARefreshLayout', 'ScrollView',
              'NestedScrollView', 'MZBannerView', 'Banner', 'PhotoView', 'CropImageView', 'MyBGARefreshLayout')

REFRESH = ('SmartRefreshLayout', 'BGARefreshLayout', 'MyBGARefreshLayout')
FOOTER = 'com.scwang.smart.refresh.footer.ClassicsFooter'

def tag_of(typ):
    return 'androidx.recyclerview.widget.RecyclerView' if typ.split('.')[-1] == 'RecyclerView' else typ

GROUPS = ('Layout', 'ViewGroup', 'CardView')
ICONS = ('ImageView', 'ImageButton', 'CircleImageView', 'RoundedImageView')

def view_xml(lid, typ, indent='    ', fill=False, attrs=(), close=True):
    simple = typ.split('.')[-1]
    tag = tag_of(typ)
    # a plain View takes all the height it is offered: a line; a list or page keeps a height of its own, however
    # many views stand above it
    h = 'match_parent' if fill else '1dp' if simple == 'View' else '400dp' if simple in CONTAINERS else 'wrap_content'
    head = ('%s<%s\n%s    android:id="@+id/%s"\n%s    android:layout_width="match_parent"\n%s    android:layout_height="%s"'
            % (indent, tag, indent, lid, indent, indent, h)) if lid else \
        '%s<%s\n%s    android:layout_width="match_parent"\n%s    android:layout_height="wrap_content"' % (indent, tag, indent, indent)
    return head + ''.join('\n%s    %s="%s"' % (indent, k, v) for k, v in attrs) + (' />\n' if close else '>\n')

def below(kind, prev):
    """where a group's view stands: under the one before it"""
    if prev is None:
        return []
    return [('app:layout_constraintTop_toBottomOf', '@id/' + prev)] if kind == 'ConstraintLayout' else \
        [('android:layout_below', '@id/' + prev)] if kind == 'RelativeLayout' else []

HEADER = ('<?xml version="1.0" encoding="utf-8"?>\n<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"\n'
          '    android:layout_width="match_parent"\n    android:layout_height="match_parent"\n    android:orientation="vertical">\n\n')
written = []
os.makedirs(RES + 'layout', exist_ok=True)
for lay, ids in sorted(layouts.items()):
    path = RES + 'layout/' + lay + '.xml'
    if os.path.exists(path) and not is_generated(path):
        continue
    root = next((i for i in ids if i in (lay, lay + '_layout')), None)
    out = [HEADER.replace('<LinearLayout', '<%s' % ids[root], 1).replace('android:orientation="vertical">', 'android:id="@+id/%s"\n    android:orientation="vertical">' % root)
           if root else HEADER]
    if lay in rows:
        out[0] = out[0].replace('android:layout_height="match_parent"', 'android:layout_height="wrap_content"', 1)
    # a refresh layout wraps its list (through a ConsecutiveScrollerLayout where there is one)
    simple = {lid: (typ or 'View').split('.')[-1] for lid, typ in ids.items()}
    refresh = [lid for lid in ids if simple[lid] in REFRESH]
    scroller = [lid for lid in ids if simple[lid] == 'ConsecutiveScrollerLayout']
    lists = [lid for lid in ids if simple[lid] in ('RecyclerView', 'ListView')]
    nested = {}
    if len(refresh) == 1 and (scroller or len(lists) == 1):
        inner = scroller[0] if scroller else lists[0]
        nested[refresh[0]] = [inner]
        if scroller:
            nested[inner] = lists
    groups = NEST.get(lay, {})
    for g, cs in groups.items():
        for c in [g] + cs:
            if c not in ids:
                print('nesting.txt: %s has no %s' % (lay, c))
    inside = {c for cs in list(nested.values()) + list(groups.values()) for c in cs}
    def element(lid, indent, fill=False, place=()):
        typ = ids[lid] or 'View'
        label = next(('@string/' + n for n in ('label_%s__%s' % (lay, lid), 'label_' + lid) if n in LABELS), None)
        attrs = list(place) + ([('android:visibility', 'gone')] if lid in HIDDEN.get(lay, ()) else [])
        if lid in groups and simple[lid] == 'View':
            typ = 'LinearLayout'
        elif label and simple[lid] == 'View':
            typ = 'ImageView' if lid.startswith(('iv_', 'img_')) else 'TextView'
        kind = typ.split('.')[-1]
        if kind == 'LinearLayout' and lid in groups:
            attrs.append(('android:orientation', 'vertical'))
        group = lid in nested or lid in groups or kind.endswith(GROUPS)
        if label and kind in ICONS:  # an icon: a blank placeholder picture and what it does
            attrs += [('android:src', '@drawable/placeholder_icon'), ('android:contentDescription', label)]
        elif label and not group:
            attrs.append(('android:text', label))
        if not group:
            return view_xml(lid, typ, indent, fill, attrs)
        head = view_xml(lid, typ, indent, fill, attrs, close=False)
        if lid in nested:
            body = ''.join(element(c, indent + '    ', True) for c in nested[lid])
        else:  # one under another
            kids, body, prev = groups.get(lid, []), '', None
            for c in kids:
                if parents.get((lay, c), kind).split('.')[-1] != kind:
                    print('nesting.txt: %s casts %s to a %s' % (lay, c, parents[(lay, c)]))
                body += element(c, indent + '    ', False, below(kind, prev))
                prev = c
            if label:  # a group that shows no words of the code's says what it does, under what it holds
                body += view_xml(None, 'TextView', indent + '    ', attrs=below(kind, prev) + [('android:text', label)])
            elif not kids:
                return view_xml(lid, typ, indent, fill, attrs)
        if simple[lid] == 'SmartRefreshLayout':  # a plain view before the list stands as its header, the classic footer after it
            edge = '%s    <%s\n%s        android:layout_width="match_parent"\n%s        android:layout_height="wrap_content" />\n'
            body = edge % (indent, 'TextView', indent, indent) + body + edge % (indent, FOOTER, indent, indent)
        return head + body + '%s</%s>\n' % (indent, tag_of(typ))
    for lid, typ in sorted(ids.items()):
        if lid == root or lid in inside:
            continue
        p = parents.get((lay, lid))
        if lid in nested or lid in groups or not p or p.split('.')[-1] == 'LinearLayout':
            out.append(element(lid, '    '))
        else:
            ptag = {'ConstraintLayout': 'androidx.constraintlayout.widget.ConstraintLayout'}.get(p.split('.')[-1], p)
            out.append('    <%s\n        android:layout_width="match_parent"\n        android:layout_height="wrap_content">\n' % ptag)
            out.append(element(lid, '        '))
            out.append('    </%s>\n' % ptag)
    out.append('</%s>\n' % (ids[root] if root else 'LinearLayout'))
    text = ''.join(out)
    if 'app:' in text:
        text = text.replace('android"\n', 'android"\n' + APP, 1)
    if not os.path.exists(path) or open(path, encoding='utf-8').read() != text:
        open(path, 'w', encoding='utf-8').write(text)
        written.append(lay)

# values -----------------------------------------------------------------
def merge_values(fname, kind, names, value_of):
    path = RES + 'values/' + fname
    have = open(path, encoding='utf-8').read() if os.path.exists(path) else '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n</resources>\n'
    existing = set(re.findall(r'name="(\w+)"', have))
    for d in os.listdir(RES + 'values'):
        existing |= set(re.findall(r'<' + kind + r'\s+name="(\w+)"', open(RES + 'values/' + d, encoding='utf-8').read()))
    add = ''.join(value_of(n) for n in sorted(names - existing))
    if add:
        have = have.replace('</resources>', add + '</resources>')
        open(path, 'w', encoding='utf-8').write(have)

NAMED = {'transparent': '#00000000', 'transBlue': '#3076FF', 'transGreen': '#25C567', 'transRed': '#FD5050'}
def color_value(n):
    m = re.search(r'([0-9A-Fa-f]{8}|[0-9A-Fa-f]{6})$', n)
    return '    <color name="%s">%s</color>\n' % (n, NAMED.get(n) or ('#' + m.group(1).upper() if m else '#333333'))
merge_values('colors.xml', 'color', colors, color_value)
merge_values('dimens.xml', 'dimen', dimens, lambda n: '    <dimen name="%s">%sdp</dimen>\n' % (n, n.split('_')[-1]))
merge_values('strings.xml', 'string', strings, lambda n: '    <string name="%s">%s</string>\n' % (n, n))
merge_values('styles.xml', 'style', styles, lambda n: '    <style name="%s" parent="Theme.AppCompat.Light.Dialog" />\n' % n)

os.makedirs(RES + 'drawable', exist_ok=True)
for n in drawables:
    path = RES + 'drawable/' + n + '.xml'
    if os.path.exists(path) or os.path.exists(RES + 'drawable/' + n + '.png'):
        continue
    m = re.search(r'([0-9a-fA-F]{8}|[0-9a-fA-F]{6})', n.split('radius_')[-1]) if 'radius' in n or n.startswith('bg_') else None
    r = re.search(r'radius_(\d+)dp', n)
    shape = '<?xml version="1.0" encoding="utf-8"?>\n<shape xmlns:android="http://schemas.android.com/apk/res/android">\n'
    shape += '    <solid android:color="%s" />\n' % ('#' + m.group(1) if m else '#00000000')
    if r:
        shape += '    <corners android:radius="%sdp" />\n' % r.group(1)
    open(path, 'w').write(shape + '</shape>\n')

def png1x1():
    raw = b'\x00\x00\x00\x00\x00'
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 1, 1, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))
os.makedirs(RES + 'mipmap', exist_ok=True)
for n in mipmaps:
    path = RES + 'mipmap/' + n + '.png'
    if not os.path.exists(path):
        open(path, 'wb').write(png1x1())
os.makedirs(RES + 'anim', exist_ok=True) if anims else None
for n in anims:
    path = RES + 'anim/' + n + '.xml'
    if not os.path.exists(path):
        open(path, 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<rotate xmlns:android="http://schemas.android.com/apk/res/android"\n'
                              '    android:duration="1000" android:fromDegrees="0" android:toDegrees="360"\n'
                              '    android:pivotX="50%" android:pivotY="50%" android:repeatCount="-1" />\n')
print('layouts written:', len(written), written[:20])
